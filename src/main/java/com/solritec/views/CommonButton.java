/*
 * Centred, clickable text button, white by default, whose background is either a selector drawable
 * given in the layout or a state list of rounded shapes built from the layout's colour attributes.
 * The colour fields hold the resolved values so that setEnableColor can recompute the pressed and
 * border colours that weren't given explicitly and rebuild the shapes through createBg.
 */
package com.solritec.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.solritec.R;
import com.solritec.utils.ResourceUtils;

/**
 * Text button whose background is either a given selector drawable or a state list built from
 * colours: enabled, disabled and pressed (pressed also for selected and focused), like
 * {@link IconBtn}. {@link #setEnableColor(int)} rebuilds it with another enabled colour.
 */
public class CommonButton extends AppCompatTextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    int radius;
    int enableColor;
    int unEnableColor;
    int strokeColor;
    int unEnableStrokeColor;
    int pressColor;
    int strokeWidth;
    /** Without btn_press_color the pressed colour follows the enabled colour. */
    boolean pressColorGiven;
    /** Without btn_stroke_color the border follows the enabled colour. */
    boolean strokeColorGiven;

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Only an android:textColor written on the view's own attributes stops the white default.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.WHITE);
        }
        setAttrs(context, attrs);
    }

    private void setAttrs(Context context, AttributeSet attrs) {
        // Unset attributes fall back to radius dp_4, enabled colour theme_color, disabled colour
        // views_btn_unenable, border the enabled colour, disabled border the disabled colour,
        // pressed colour ResourceUtils.adjustAlpha of the enabled colour with 0.6f, and border
        // width 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButton);
        Drawable drawable = typedArray.getDrawable(R.styleable.CommonButton_btn_click_selector);
        radius = typedArray.getDimensionPixelSize(R.styleable.CommonButton_btn_radius,
                getResources().getDimensionPixelSize(R.dimen.dp_4));
        enableColor = typedArray.getColor(R.styleable.CommonButton_btn_enable_solid_color,
                ContextCompat.getColor(context, R.color.theme_color));
        unEnableColor = typedArray.getColor(R.styleable.CommonButton_btn_unenable_solid_color,
                ContextCompat.getColor(context, R.color.views_btn_unenable));
        // hasValue is read separately because the colour getColor returns can't tell a given value
        // from the fallback.
        strokeColorGiven = typedArray.hasValue(R.styleable.CommonButton_btn_stroke_color);
        strokeColor = typedArray.getColor(R.styleable.CommonButton_btn_stroke_color, enableColor);
        unEnableStrokeColor = typedArray.getColor(R.styleable.CommonButton_btn_unenable_stroke_color, unEnableColor);
        pressColorGiven = typedArray.hasValue(R.styleable.CommonButton_btn_press_color);
        pressColor = typedArray.getColor(R.styleable.CommonButton_btn_press_color, ResourceUtils.adjustAlpha(enableColor, 0.6f));
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CommonButton_btn_stroke_width, 0);
        // The TypedArray must not be read after it is recycled.
        typedArray.recycle();

        // A selector drawable takes precedence over the colours until a setter rebuilds them.
        if (drawable != null) {
            setBackground(drawable);
        } else {
            createBg();
        }
    }

    private void createBg() {
        StateListDrawable bg = new StateListDrawable();
        // All three shapes share the radius and border width and differ only in fill and border
        // colour.
        Drawable unable = ResourceUtils.createShape(unEnableColor, unEnableStrokeColor, strokeWidth, radius);
        Drawable pressed = ResourceUtils.createShape(pressColor, strokeColor, strokeWidth, radius);
        Drawable normal = ResourceUtils.createShape(enableColor, strokeColor, strokeWidth, radius);
        // The first matching state wins: disabled first, then the pressed look, then plain enabled.
        bg.addState(new int[]{-android.R.attr.state_enabled}, unable);
        // Selected and focused share the pressed shape; a disabled button that is pressed still
        // shows the disabled shape, because that entry comes first.
        bg.addState(new int[]{android.R.attr.state_selected}, pressed);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{android.R.attr.state_focused}, pressed);
        // The empty state set matches every state, so it has to stay last.
        bg.addState(new int[]{}, normal);
        setBackground(bg);
    }

    public void setEnableColor(int enableColor) {
        this.enableColor = enableColor;
        if (!strokeColorGiven) {
            strokeColor = enableColor;
        }
        if (!pressColorGiven) {
            pressColor = ResourceUtils.adjustAlpha(enableColor, 0.6f);
        }
        // Always rebuilds, so a selector from btn_click_selector is replaced; the disabled colours
        // stay as they were.
        createBg();
    }
}
