/*
 * Reads the app's own version name and builds a user-agent suffix from it. Both methods return
 * empty text rather than null when the name is missing.
 */
package com.solritec.baselib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtil {

    /**
     * 当前应用的版本名，如 1.0.0；取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package may declare no version name, so null is turned into empty text.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 追加在WebView默认UA之后的应用标识，如 ralvaro/1.0.0
     */
    public static String getCustomUserAgent(Context context) {
        return "ralvaro/" + getVersionName(context);
    }
}
