// Stand-in for Umeng/Alibaba UTDID (com.ut.device.UTDevice), which is not served here: gives a stable per-install device id kept in SharedPreferences.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UTDevice {

    private static final String PREFS_FILE = "ut_device";
    private static final String KEY_UTDID = "utdid";

    /**
     * The device id of this install: made once (18 random bytes, 24 Base64 characters) and kept in
     * SharedPreferences, so every later call returns the same value until the app data is cleared.
     */
    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String utdid = prefs.getString(KEY_UTDID, null);
        if (utdid == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            utdid = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            prefs.edit().putString(KEY_UTDID, utdid).commit();
        }
        return utdid;
    }
}
