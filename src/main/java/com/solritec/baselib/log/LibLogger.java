/*
 * Thin wrappers over android.util.Log that check LibConfigs.isDebugLog on every call, so changing
 * the switch at runtime takes effect at once. di logs at info level like i, and de logs at error
 * level like e, but de only in debug mode.
 */
package com.solritec.baselib.log;

import android.util.Log;

import com.solritec.baselib.configs.LibConfigs;

/**
 * 日志工具，i/d/di/de只在调试日志打开时输出，e/w总是输出
 */
public class LibLogger {

    public static void i(String tag, String msg) {
        if (LibConfigs.isDebugLog()) {
            // String.valueOf turns a null message into the text "null" before it is logged.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (LibConfigs.isDebugLog()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * 调试信息
     */
    public static void di(String tag, String msg) {
        if (LibConfigs.isDebugLog()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * 调试错误
     */
    public static void de(String tag, String msg) {
        if (LibConfigs.isDebugLog()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }
}
