package com.solritec.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solritec.R;

/**
 * Error page with an image, a message and a retry button. It covers the web page when loading fails
 * and is the "no data / failed" page inside {@link CommonEmptyView}.
 */
public class WebErrorView extends LinearLayout {

    public interface WebErrorViewClickListener {
        void onRefreshClicked();
    }

    private ImageView mErrorIv;
    private TextView mErrorTv;
    private TextView mRetryTv;
    private WebErrorViewClickListener mListener;

    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Opaque and clickable, so the page underneath neither shows through nor gets the touches.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_web_error, this, true);
        mErrorIv = findViewById(R.id.error_iv);
        mErrorTv = findViewById(R.id.error_tv);
        mRetryTv = findViewById(R.id.error_retry_tv);
        mRetryTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRefreshClicked();
                }
            }
        });
    }

    public void setErrorViewClickListener(WebErrorViewClickListener listener) {
        mListener = listener;
    }

    /**
     * @param resId the picture, or -1 for none
     */
    public void setErrorImage(int resId) {
        if (resId == -1) {
            mErrorIv.setVisibility(GONE);
        } else {
            mErrorIv.setImageResource(resId);
            mErrorIv.setVisibility(VISIBLE);
        }
    }

    /**
     * @param text the message, or empty for none
     */
    public void setErrorText(CharSequence text) {
        mErrorTv.setText(text);
        mErrorTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
