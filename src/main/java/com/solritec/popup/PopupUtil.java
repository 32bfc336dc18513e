/*
 * Shows a PopupWindow below an anchor view, with an optional offset. Below API 24 it uses
 * showAsDropDown. From API 24 on, it computes the position itself and sets the window height to
 * the space below the anchor, replacing any height given earlier.
 */
package com.solritec.popup;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.solritec.utils.DensityUtils;

/**
 * 弹出框的工具类,添加下拉时的安全性
 */
public class PopupUtil {
    public static void showPopup(Context context, PopupWindow popupWindow, View anchor) {
        showPopup(context, popupWindow, anchor, 0, 0);
    }

    public static void showPopup(Context context, PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Example: if getScreenHeight returns 1920 and the anchor's top in its window is 300
            // with height 100, the popup gets height 1520 and its top at 400 plus yoff.
            popupWindow.setHeight(DensityUtils.getScreenHeight(context) - location[1] - anchor.getHeight());
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] + xoff, location[1] + anchor.getHeight() + yoff);
            popupWindow.update();
        }
    }
}
