/*
 * Builds a pull-down header view in code: a small spinner beside two stacked text lines, the state
 * title and the last successful refresh time. The refresh layout drives it through onStateChanged,
 * which switches the title and spinner, and through onFinish, which shows the result. On success,
 * onFinish also stores the current time in SharedPreferences under a key derived from the hosting
 * Context's class. The constructor reads that stored time back, so headers in the same screen
 * class share one timestamp across restarts.
 */
package com.solritec.base.pullrefresh.header;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solritec.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 经典下拉头：状态文字和上次更新时间；上次刷新成功的时间按页面保存
 */
public class DefaultClassicsHeader extends LinearLayout implements RefreshHeader {
    private static final String PREFS_NAME = "DefaultClassicsHeader";
    private static final String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    /**
     * Returned from onFinish as the delay in milliseconds before the refresh layout closes the
     * header, so the finished or failed text stays visible for half a second.
     */
    private static final int FINISH_DURATION = 500;

    private final TextView mTitleText;
    private final TextView mLastUpdateText;
    private final ProgressBar mProgressView;
    private final SharedPreferences mShared;
    private final String mTimeKey;
    /**
     * Epoch milliseconds of the last successful refresh; 0 means none and hides the time line.
     */
    private long mLastUpdateTime;

    public DefaultClassicsHeader(Context context) {
        this(context, null);
    }

    public DefaultClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 16dp to pixels for the vertical padding and the spinner's right margin; at
        // density 2.0 this is 32px, and the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Hidden until the Refreshing state, so the header shows only text while it is being
        // pulled.
        mProgressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = padding;
        addView(mProgressView, progressParams);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setTextSize(15);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextColor(Color.parseColor("#999999"));
        mLastUpdateText.setTextSize(12);
        textLayout.addView(mTitleText);
        textLayout.addView(mLastUpdateText);
        addView(textLayout);

        // One private preferences file serves all instances; only the per-class key keeps their
        // times apart.
        mShared = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The key is the fixed prefix followed by the Context's full class name, so each screen
        // class keeps its own time.
        mTimeKey = KEY_LAST_UPDATE_TIME + context.getClass().getName();
        // Defaults to 0 when nothing was stored, which updateLastTimeText treats as no previous
        // refresh.
        mLastUpdateTime = mShared.getLong(mTimeKey, 0);
        mTitleText.setText(R.string.base_header_pulling);
        updateLastTimeText();
    }

    /**
     * @return 上次刷新成功的时间，没有时为0
     */
    public long getLastUpdeTime() {
        return mLastUpdateTime;
    }

    /**
     * Shows the time line only when a refresh time exists, and formats it into the update string
     * resource.
     */
    private void updateLastTimeText() {
        if (mLastUpdateTime == 0) {
            mLastUpdateText.setVisibility(GONE);
        } else {
            // The pattern gives month and day without leading zeros and a zero-padded 24-hour time
            // in the default time zone; a new formatter is built on each call.
            String time = new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date(mLastUpdateTime));
            mLastUpdateText.setText(getResources().getString(R.string.base_header_update, time));
            mLastUpdateText.setVisibility(VISIBLE);
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the title and spinner change here; the time line is updated only by onFinish.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressView.setVisibility(GONE);
                mTitleText.setText(R.string.base_header_pulling);
                break;
            // The spinner is left as it was; only the title changes.
            case ReleaseToRefresh:
                mTitleText.setText(R.string.base_header_release);
                break;
            case Refreshing:
                mProgressView.setVisibility(VISIBLE);
                mTitleText.setText(R.string.base_header_refreshing);
                break;
            // Any other state leaves the view alone, so the result text written by onFinish stays
            // until a later None or PullDownToRefresh state resets it.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Success saves the current time as the last refresh, persists it asynchronously with
        // apply and redraws the time line; failure only changes the title and keeps the old time.
        mProgressView.setVisibility(GONE);
        if (success) {
            mTitleText.setText(R.string.base_header_finish);
            mLastUpdateTime = System.currentTimeMillis();
            mShared.edit().putLong(mTimeKey, mLastUpdateTime).apply();
            updateLastTimeText();
        } else {
            mTitleText.setText(R.string.base_header_failed);
        }
        return FINISH_DURATION;
    }
}
