package com.solritec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solritec.R;

/**
 * The page shown in place of a screen's content: either loading, or an empty/failed state with a
 * picture, the current text and a retry button (the {@link WebErrorView} from
 * {@link #getErrorView()}). Whether the whole view shows is left to its owner.
 */
public class CommonEmptyView extends FrameLayout {

    private View mLoadingLayout;
    private WebErrorView mErrorView;
    private String mEmptyText;

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_common_empty, this, true);
        mLoadingLayout = findViewById(R.id.empty_loading_layout);
        mErrorView = findViewById(R.id.empty_error_view);
    }

    public WebErrorView getErrorView() {
        return mErrorView;
    }

    /**
     * The text the next {@link #showEmpty(int)} shows; null for none.
     */
    public void setEmptyText(String text) {
        mEmptyText = text;
    }

    /**
     * Shows the empty/failed state with the current text.
     *
     * @param imageRes the picture, or -1 for none
     */
    public void showEmpty(int imageRes) {
        mLoadingLayout.setVisibility(GONE);
        mErrorView.setErrorImage(imageRes);
        mErrorView.setErrorText(mEmptyText);
        mErrorView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        mErrorView.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
    }
}
