/*
 * Color and shape helpers: scales a color's alpha, and builds a rounded rectangle that uses one
 * radius for every corner.
 */
package com.solritec.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ResourceUtils {

    /**
     * 按比例调整颜色的透明度
     *
     * @param factor 0-1，乘在原透明度上
     */
    public static int adjustAlpha(int color, float factor) {
        // Only the alpha changes and RGB is kept: alpha 200 with factor 0.5 rounds to 100.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 圆角矩形：填充色、描边色、描边宽度（px）、圆角半径（px）
     */
    public static Drawable createShape(int solidColor, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
