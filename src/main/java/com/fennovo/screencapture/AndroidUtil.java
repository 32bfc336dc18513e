/*
 * Offers a static helper that wraps ContextCompat's permission check and turns it into a boolean
 * for the denied case.
 */
package com.fennovo.screencapture;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class AndroidUtil {
    /**
     * Returns true if the permission is NOT granted.
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
