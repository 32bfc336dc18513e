/*
 * Holds one app-wide constant, the WEIXIN_APP_ID string.
 */
package com.ralvaro.app;

public class AppConstant {
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
}
