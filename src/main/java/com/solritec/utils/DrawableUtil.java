/*
 * Builds filled, stroked rectangle drawables, with either one radius for all corners or a separate
 * radius per corner.
 */
package com.solritec.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /**
     * 四角同样圆角的矩形
     */
    public static Drawable createShape(int solidColor, int strokeColor, int strokeWidth, float radius) {
        return createShape(solidColor, strokeColor, strokeWidth, radius, radius, radius, radius);
    }

    /**
     * 各角圆角不同的矩形，圆角顺序：左上、左下、右上、右下
     */
    public static Drawable createShape(int solidColor, int strokeColor, int strokeWidth,
                                       float topLeft, float bottomLeft, float topRight, float bottomRight) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        // GradientDrawable expects x/y pairs going clockwise from the top-left, so the parameters
        // are reordered. Radii 8, 0, 8, 0 give {8,8,8,8,0,0,0,0}, which rounds only the top
        // corners.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
