/*
 * A LinearLayout button with an icon and a single-line label, inflated from view_icon_btn and
 * configured through the IconBtn attributes. Its background is either a supplied
 * btn_click_selector drawable or a StateListDrawable built with ResourceUtils.createShape from the
 * stored fill, stroke, press and radius values. Every style setter stores one value and rebuilds
 * the whole background from all the fields. The single-argument constructor skips attribute
 * parsing, so the style fields stay 0 until the setters are called.
 */
package com.solritec.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solritec.R;
import com.solritec.utils.DensityUtils;
import com.solritec.utils.ResourceUtils;

public class IconBtn extends LinearLayout {

    ImageView iconIv;

    TextView textTv;

    /**
     * Style values used by createBg; setAttrs fills them only when no selector drawable is given.
     */
    int radius;
    int enableColor;
    int unEnableColor;
    int strokeColor;
    int unEnableStrokeColor;
    int pressColor;
    int strokeWidth;

    public IconBtn(Context context) {
        super(context);
        initView();
    }

    public IconBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        setAttrs(context, attrs);
    }

    public IconBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setAttrs(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IconBtn(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
        setAttrs(context, attrs);
    }


    /**
     * Must run before setAttrs, which reads iconIv and textTv found here.
     */
    private void initView() {
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.view_icon_btn, this, true);
        iconIv = findViewById(R.id.icon_iv);
        textTv = findViewById(R.id.text_tv);
        textTv.setSingleLine(true);
    }

    private void setAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconBtn);
        if (typedArray.hasValue(R.styleable.IconBtn_iconSrc)) {
            // The icon is made visible only when iconSrc is present; otherwise it keeps the
            // visibility from the inflated layout.
            iconIv.setVisibility(VISIBLE);
            iconIv.setImageDrawable(typedArray.getDrawable(R.styleable.IconBtn_iconSrc));
        }

        if (typedArray.hasValue(R.styleable.IconBtn_iconSize)) {
            LinearLayout.LayoutParams lp = (LayoutParams) iconIv.getLayoutParams();
            // Width and height take the same value, so the icon is always square.
            lp.width = lp.height = (int) typedArray.getDimension(R.styleable.IconBtn_iconSize, DensityUtils.dip2px(getContext(), 15));
            iconIv.setLayoutParams(lp);
        }

        if (typedArray.hasValue(R.styleable.IconBtn_iconToTextPadding)) {
            LinearLayout.LayoutParams lp = (LayoutParams) iconIv.getLayoutParams();
            // The spacing is applied as the icon's right margin, which sits before the text.
            lp.rightMargin = (int) typedArray.getDimension(R.styleable.IconBtn_iconToTextPadding, DensityUtils.dip2px(getContext(), 5));
            iconIv.setLayoutParams(lp);
        }
        if (typedArray.hasValue(R.styleable.IconBtn_btnText)) {
            textTv.setText(typedArray.getString(R.styleable.IconBtn_btnText));
        }
        if (typedArray.hasValue(R.styleable.IconBtn_btnTextColor)) {
            textTv.setTextColor(typedArray.getColor(R.styleable.IconBtn_btnTextColor, 0xffffff));
        }
        if (typedArray.hasValue(R.styleable.IconBtn_btnTextSize)) {
            // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
            // second time.
            textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.IconBtn_btnTextSize, 0));
        }

        // A selector drawable takes precedence; when one is given, none of the color, stroke or
        // radius attributes is read.
        Drawable drawable = typedArray.getDrawable(R.styleable.IconBtn_btn_click_selector);
        if (drawable != null) {
            setBackgroundDrawable(drawable);
        } else {
            radius = typedArray.getDimensionPixelSize(R.styleable.IconBtn_btn_radius, 0);
            enableColor = typedArray.getColor(R.styleable.IconBtn_btn_enable_solid_color, 0xffffffff);
            unEnableColor = typedArray.getColor(R.styleable.IconBtn_btn_unenable_solid_color, 0xffffffff);
            strokeColor = typedArray.getColor(R.styleable.IconBtn_btn_stroke_color, 0xffffffff);
            unEnableStrokeColor = typedArray.getColor(R.styleable.IconBtn_btn_unenable_stroke_color, 0xffffffff);
            pressColor = typedArray.getColor(R.styleable.IconBtn_btn_press_color, 0xffffffff);
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.IconBtn_btn_stroke_width, 0);
            // Opaque white is the default, so an unset press color becomes enableColor passed
            // through ResourceUtils.adjustAlpha with 0.6. An explicit opaque white is replaced the
            // same way.
            if (pressColor == 0xffffffff) {
                pressColor = ResourceUtils.adjustAlpha(enableColor, 0.6f);
            }
            createBg();
        }

        typedArray.recycle();
    }

    public void setBtnText(CharSequence text) {
        textTv.setText(text);
    }

    public void setIcon(int res) {
        // A resource id of 0 hides the icon instead of loading an image.
        if (res != 0) {
            iconIv.setVisibility(VISIBLE);
            iconIv.setImageResource(res);
        } else {
            iconIv.setVisibility(GONE);
        }
    }

    /**
     * Unlike the int overload, this leaves visibility as it is, so an icon that is GONE stays
     * hidden.
     */
    public void setIcon(Drawable drawable) {
        iconIv.setImageDrawable(drawable);
    }


    /**
     * <desc>
     * 创建背景，四种状态
     * 1. 正常状态
     * 2. 无效状态
     * 3. 轻触状态
     * 选中状态同轻触状态一样
     * <desc>
     */
    private void createBg() {

        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(createSelector(enableColor, unEnableColor, unEnableStrokeColor, pressColor, strokeColor, strokeWidth, radius));
        } else {
            setBackgroundDrawable(createSelector(enableColor, unEnableColor, unEnableStrokeColor, pressColor, strokeColor, strokeWidth, radius));
        }
    }

    /**
     * <desc>
     * 以下是设置各状态对应的背景颜色值
     * </desc>
     *
     * @param enableColor        正常状态的填充色
     * @param unEnableColor      无效状态的填充色
     * @param unEnableStrokeColor 无效状态的描边颜色
     * @param pressColor         轻触状态的填充色
     * @param strokeColor        有效状态的描边颜色(正常状态、选中状态、轻触状态用同一个描边颜色)
     * @param strokeWidth        描边宽度(各状态都用同一个描边宽度)
     * @param radius             圆角半径，为0则是普通矩形
     */

    private StateListDrawable createSelector(int enableColor, int unEnableColor, int unEnableStrokeColor,
                                             int pressColor, int strokeColor, int strokeWidth,
                                             int radius) {
        // StateListDrawable uses the first entry whose states match, so disabled is tested first
        // and enabled last as the fallback; e.g. an enabled, pressed view matches the pressed
        // entry before the enabled one.
        StateListDrawable bg = new StateListDrawable();
        Drawable unable = ResourceUtils.createShape(unEnableColor, unEnableStrokeColor, strokeWidth, radius);
        Drawable selected = ResourceUtils.createShape(pressColor, strokeColor, strokeWidth, radius);
        Drawable pressed = ResourceUtils.createShape(pressColor, strokeColor, strokeWidth, radius);
        Drawable focus = ResourceUtils.createShape(pressColor, strokeColor, strokeWidth, radius);
        Drawable normal = ResourceUtils.createShape(enableColor, strokeColor, strokeWidth, radius);
        // A negative attribute matches when that state is absent, which here means the view is
        // disabled.
        bg.addState(new int[]{-android.R.attr.state_enabled}, unable);
        bg.addState(new int[]{android.R.attr.state_selected}, selected);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{android.R.attr.state_focused}, focus);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        return bg;
    }


    /**
     * Each setter below rebuilds the full selector, which also replaces a background set from
     * btn_click_selector.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        createBg();
    }

    public void setEnableColor(int enableColor) {
        this.enableColor = enableColor;
        createBg();
    }

    public void setUnEnableColor(int unEnableColor) {
        this.unEnableColor = unEnableColor;
        createBg();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        createBg();
    }

    public void setPressColor(int pressColor) {
        // Passing 0 resets the press color to enableColor with adjustAlpha 0.6, computed from the
        // current enableColor.
        if (pressColor != 0) {
            this.pressColor = pressColor;
        } else {
            this.pressColor = ResourceUtils.adjustAlpha(enableColor, 0.6f);
        }
        createBg();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        createBg();
    }
}
