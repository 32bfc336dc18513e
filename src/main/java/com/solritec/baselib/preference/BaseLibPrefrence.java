/*
 * Reads and writes two launch flags, protocol consent and first launch, in a private
 * SharedPreferences file that each method opens through the application context. Writes use
 * commit, so the value is on disk before the method returns.
 */
package com.solritec.baselib.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基础库自己的设置：是否同意了协议、是否首次启动
 */
public class BaseLibPrefrence {

    private static final String PREFS_FILE = "baselib_prefs";

    private static final String PROTOCOL_STATUS = "protocol_status";
    private static final String INIT_FIRST_APP = "init_first_app";

    private static SharedPreferences getPrefs(Context context) {
        // Through the application context, every caller's context reaches the same preferences
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * 用户是否同意了应用协议，默认未同意
     */
    public static boolean getProtocolStatus(Context context) {
        return getPrefs(context).getBoolean(PROTOCOL_STATUS, false);
    }

    public static void setProtocolStatus(Context context, boolean status) {
        getPrefs(context).edit().putBoolean(PROTOCOL_STATUS, status).commit();
    }

    /**
     * 是否首次启动，{@link #initFirstApp(Context, boolean)}传入true之后返回false
     */
    public static boolean isFirstApp(Context context) {
        // Inverted flag: a missing key reads false, so a fresh install reports true until
        // initFirstApp(context, true) is stored.
        return !getPrefs(context).getBoolean(INIT_FIRST_APP, false);
    }

    /**
     * @param inited true表示首次启动已处理过
     */
    public static void initFirstApp(Context context, boolean inited) {
        getPrefs(context).edit().putBoolean(INIT_FIRST_APP, inited).commit();
    }
}
