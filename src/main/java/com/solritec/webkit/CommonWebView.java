package com.solritec.webkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solritec.baselib.utils.DeviceUtil;
import com.solritec.baselib.utils.FileHelper;
import com.solritec.webkit.jsbridge.BridgeWebView;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 摘要: 此组件为核心的Web网页加载组件.
 * <ul>
 * <li>可以进行自定义Error错误页面显示和以及现实和隐藏错误页面</li>
 * <li>可以对加载的WebView进行加载进度条的设置</li>
 * </ul>
 */
public class CommonWebView extends BridgeWebView {

    private static final String TAG = "CommonWebView";

    private int mNextAction = -1;
    private boolean mIsLoading;
    private boolean mIsErrorOccurred;
    private boolean mHasPostHideError;
    private boolean mHasDestroy = false;

    private ILoading mLoading;
    private View mErrorView;
    private OnScrollChangedListener mOnScrollChangedListener;

    public CommonWebView(Context context) {
        super(context);
        setup(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // Appends the app token to the platform user agent and keeps the default part.
        final String ua = settings.getUserAgentString() + " " + DeviceUtil.getCustomUserAgent(context);
        settings.setUserAgentString(ua);

        // Settings are applied by reflection, so a method this platform version lacks is skipped
        // without breaking the rest of setup.
        callSettingMethod(settings, "setDisplayZoomControls", false);
        callSettingMethod(settings, "setDomStorageEnabled", true);
        callSettingMethod(settings, "setDatabaseEnabled", true);
        String dbPath = context.getFilesDir().getPath() + "/" + context.getPackageName() + "/databases/";
        callSettingMethod(settings, "setDatabasePath", dbPath);
        callSettingMethod(settings, "setAppCachePath", getCacheDir().getAbsolutePath());
        callSettingMethod(settings, "setAppCacheEnabled", true);
        callSettingMethod(settings, "setGeolocationEnabled", true);
        callSettingMethod(settings, "setGeolocationDatabasePath", dbPath);

        // Remote debugging is enabled only for debuggable builds. The API exists from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            this.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Looks up a public method taking exactly a primitive boolean. Any failure, including a
     * missing method, is swallowed.
     */
    private void callSettingMethod(WebSettings settings, String methodName, boolean param) {
        try {
            Method method = settings.getClass().getMethod(methodName, new Class[] { boolean.class });
            method.invoke(settings, param);
        } catch (Exception e) {
            // ignore
        }
    }

    private void callSettingMethod(WebSettings settings, String methodName, String param) {
        try {
            Method method = settings.getClass().getMethod(methodName, new Class[] { String.class });
            method.invoke(settings, param);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Same as the boolean overload, for a primitive long parameter.
     */
    private void callSettingMethod(WebSettings settings, String methodName, long param) {
        try {
            Method method = settings.getClass().getMethod(methodName, new Class[] { long.class });
            method.invoke(settings, param);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Invokes a public no-argument WebView method by name. Lookup and invocation exceptions are
     * both ignored.
     */
    private void callHiddenWebViewMethod(String name) {
        try {
            Method method = WebView.class.getMethod(name);
            method.invoke(this);
        } catch (Exception e) {
            // ignore
        }
    }

    public void safeOnResume() {
        callHiddenWebViewMethod("onResume");
    }

    /**
     * This method is safe to call even if some Exceptions happen internally.
     */
    public void safeOnPause() {
        callHiddenWebViewMethod("onPause");
    }

    /**
     * Gets directory of WebView cache.
     * @return File instance of WebView cache directory.
     */
    public File getCacheDir() {
        return FileHelper.getDiskCacheDir(getContext(), "webview");
    }

    /**
     * Reloads the current URL. Same as {@link #reload()}.
     */
    public void refresh() {
        this.reload();
    }

    /**
     * @return error view，can be null
     */
    public View getErrorView() {
        return mErrorView;
    }

    /**
     * Sets a UI will show when error occurs on loading or you can call {@link #showErrorView()} to show it yourself.<br>
     * @param errorView
     */
    public void setErrorView(View errorView) {
        // The error state is kept even while no view is set, so a view set after a failed load
        // shows at once. A hide still pending on the old view is dropped first, as it uses mErrorView.
        removeHideErrorCallback();
        mErrorView = errorView;
        if (mIsErrorOccurred) {
            showErrorView();
        } else {
            if (mErrorView != null) mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * @return True if the error view is visible.
     */
    public boolean isShowError() {
        return mErrorView != null && mErrorView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the error view.
     */
    public void showErrorView() {
        mIsErrorOccurred = true;
        if (mErrorView != null) {
            // Cancels a pending delayed hide, which would otherwise hide the view just shown.
            removeHideErrorCallback();
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the error view after a short delay.
     */
    public void hideErrorView() {
        mIsErrorOccurred = false;

        // mHasPostHideError stops repeated calls from posting more than one hide. It is cleared
        // when the hide runs or is removed.
        if (mErrorView != null
                && mErrorView.getVisibility() == View.VISIBLE
                && !mHasPostHideError) {
            mHasPostHideError = true;
            mErrorView.postDelayed(mHideErrorRunnable, 500);
        }
    }


    /**
     * Sets a listener for {@link #onScrollChanged(int, int, int, int)}
     * @param listener
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    /**
     * show loading progress UI.
     */
    public void startLoadingProgress() {
        if (mLoading != null) mLoading.start();
        // The flag is tracked even with no loading UI, so setLoading can sync a UI attached in the
        // middle of a load.
        mIsLoading = true;
    }

    /**
     * hide loading progress UI.
     */
    public void stopLoadingProgress() {
        if (mLoading != null) mLoading.stop();
        mIsLoading = false;
    }

    /**
     * @return True if WebView is loading.
     */
    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * Sets a {@link ILoading} instance to operator UI used when page is loading.
     * @param loading Can be null.<br>
     */
    public void setLoading(ILoading loading) {
        mLoading = loading;
        if (mLoading != null) {
            // Brings a newly attached UI into line with the current loading state.
            if (mIsLoading) {
                mLoading.start();
            } else {
                mLoading.stopImmediately();
            }
        }
    }

    private Runnable mHideErrorRunnable = new Runnable() {
        @Override
        public void run() {
            mErrorView.setVisibility(View.GONE);
            mHasPostHideError = false;
        }
    };

    private void removeHideErrorCallback() {
        if (mErrorView != null) {
            mErrorView.removeCallbacks(mHideErrorRunnable);
            mHasPostHideError = false;
        }
    }

    //-------------------------------------------------
    // Over scrolled
    //-------------------------------------------------

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Deltas from the latest overScrollBy call. onOverScrolled receives only positions, so these
     * are passed to the listener when it clamps.
     */
    private int mOverScrollByDeltaX;
    private int mOverScrollByDeltaY;
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        mOverScrollByDeltaX = deltaX;
        mOverScrollByDeltaY = deltaY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mOnScrollChangedListener != null && (clampedX || clampedY)) {
            mOnScrollChangedListener.onOverScrolled(this, mOverScrollByDeltaX, mOverScrollByDeltaY, clampedX, clampedY);
        }
    }

    @Override
    public void destroy() {
        // Later calls do nothing. The hide-error callback is removed first because it uses
        // mErrorView.
        if (!mHasDestroy) {
            removeHideErrorCallback();

            // Destroy Resources
            this.setWebViewClient(null);
            this.setWebChromeClient(null);
            super.destroy();
            mHasDestroy = true;
        }
    }

    //-------------------------------------------------
    // Action
    //-------------------------------------------------

    private void postAction(int action) {
        mNextAction = action;
    }

}
