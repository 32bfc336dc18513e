/*
 * Display-metric helpers: converts dp to pixels with rounding, and returns the screen size in
 * pixels.
 */
package com.solritec.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 is 27.5, which gives
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
