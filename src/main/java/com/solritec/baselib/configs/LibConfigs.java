/*
 * Holds a public, mutable debug-log switch, which LibLogger reads on every call through
 * isDebugLog.
 */
package com.solritec.baselib.configs;

/**
 * 基础库配置
 */
public class LibConfigs {

    /**
     * 是否输出调试日志
     */
    public static boolean DEBUG_LOG = true;

    public static boolean isDebugLog() {
        return DEBUG_LOG;
    }
}
