/*
 * Shows a short toast; unlike ActivityUIHelper.toast, it does not skip empty text.
 */
package com.solritec.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Small user notices.
 */
public class DialogHelper {

    public static void toast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
