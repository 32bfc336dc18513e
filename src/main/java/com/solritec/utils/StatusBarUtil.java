/*
 * Makes the status bar see-through with the activity's content laid out beneath it, optionally
 * with dark icons; Lollipop and later get a transparent bar with layout flags, KitKat gets the
 * translucent-status flag, and earlier releases are left unchanged.
 */
package com.solritec.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下
     *
     * @param darkIcon true时状态栏文字和图标为深色（用于浅色标题栏），false时为白色
     */
    public static void transparencyBar(Activity activity, boolean darkIcon) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_TRANSLUCENT_STATUS has to be off and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on for
            // setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // Light status-bar icons exist only from Marshmallow, so darkIcon is ignored on
            // Lollipop and KitKat.
            if (darkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // setSystemUiVisibility replaces the decor view's earlier flags rather than adding to
            // them.
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
