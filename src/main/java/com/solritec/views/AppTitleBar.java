package com.solritec.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solritec.R;

/**
 * Title bar: a left slot (usually a back button), a centred title.
 */
public class AppTitleBar extends FrameLayout {

    private FrameLayout mLeftLayout;
    private TextView mTitleTv;

    public AppTitleBar(Context context) {
        this(context, null);
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));
        }
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.views_title_bar_height));
        LayoutInflater.from(context).inflate(R.layout.view_app_title_bar, this, true);
        mLeftLayout = findViewById(R.id.title_bar_left);
        mTitleTv = findViewById(R.id.title_bar_title);
    }

    /**
     * A button for a slot of the bar: the picture centred, no padding (the caller sets it).
     */
    public static View createBarImageView(int drawableRes, Context context, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(drawableRes);
        imageView.setOnClickListener(listener);
        return imageView;
    }

    /**
     * Replaces what the left slot holds; the view fills the bar's height.
     */
    public void setLeftBar(View view) {
        mLeftLayout.removeAllViews();
        if (view != null) {
            mLeftLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }
}
