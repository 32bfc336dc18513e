/*
 * String constants shared across the app: the custom scheme name, plus intent extra keys for
 * switching tabs and returning scanned QR results.
 */
package com.solritec.webkit;

public interface AppScheme {

    /** 自定义scheme: 自定义跳转时需要使用 */
    public static final String APP_SCHEME = "ralvaro";
    public static final String CUSTOM = "custom_scheme";

    /** 切换tab. */
    public static final String EXTRA_CHANGE_TAB = "extra.change_tab";

    /** scan二维码的返回. */
    public static final String EXTRA_QRCODE_RESULT = "extra.qrcode_result";
}
