/*
 * Fragment base for screens loaded by pull-to-refresh, with an empty view that shows loading, no
 * data or errors. onCreateView builds the layout, finds or creates the empty view and reads any
 * cached copy. onViewCreated may start a refresh, which shows the loading state and calls the
 * subclass's refresh(). The subclass then reports through onLoadSuccess, which caches the data and
 * chooses between content and empty view, or through onLoadFailed, which shows an error. Both end
 * in onLoadFinished, which re-enables pulling; cached data arrives as a message on mHandler and
 * goes to onCacheLoaded.
 */
package com.solritec.base.pullrefresh;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solritec.R;
import com.solritec.base.BaseFragment;
import com.solritec.base.pullrefresh.header.DefaultClassicsHeader;
import com.solritec.baselib.ThreedPool.ThreadManager;
import com.solritec.baselib.cache.CacheManagerFactory;
import com.solritec.baselib.cache.Query;
import com.solritec.baselib.configs.LibConfigs;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.network.httpbean.TaskException;
import com.solritec.baselib.utils.GsonFactory;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.utils.CommonHandler;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.WebErrorView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;

/**
 * {@link PullToRefreshBaseActivity}的Fragment版本
 * 封装了{@link SmartRefreshLayout}
 * 自动加载，默认加载缓存
 * 子类实现refresh()加载数据
 */
public abstract class PullToRefreshBaseFragment<D> extends BaseFragment implements CommonHandler.MessageHandler, WebErrorView.WebErrorViewClickListener, OnRefreshListener {
    private static final String TAG = "PullToRefreshBaseFragment";
    /**
     * What tryLoadCache's message carries; handleMessage dispatches on it.
     */
    private static final int MSG_LOAD_CACHE_FINISHED = 1000;
    //是否自动刷新
    protected boolean mAutoRefresh = true;
    //自动刷新时间间隔，默认一直(0)
    protected long mDefaultAutoRefreshTime = 0;
    //空页面视图
    protected CommonEmptyView mEmptyView;
    /**
     * The R.id.content_root container, found once by ensureContent. Its child 0 is the content
     * that setContentShown hides and shows, and the default empty view is added after it.
     */
    protected ViewGroup mContentRootView;
    //是否默认加载缓存数据
    private boolean isDefaultLoadCache = true;
    /**
     * Receives messages through handleMessage; onDestroyView clears its pending messages and
     * callbacks.
     */
    protected final CommonHandler mHandler = new CommonHandler(this);

    protected SmartRefreshLayout mSmartRefreshLayout;

    private View mRootView;

    /**
     * Posted by ensureContent to report the content root as focusable. It does nothing if the view
     * has been destroyed in the meantime.
     */
    private final Runnable mRequestFocus = new Runnable() {
        public void run() {
            if (mContentRootView != null) {
                mContentRootView.focusableViewAvailable(mContentRootView);
            }
        }
    };

    /**
     * Fallback text for showEmpty; onCreateView fills it from a string resource when it is still
     * empty.
     */
    private String mEmptyText;

    /**
     * -1 means no image resource.
     */
    private int mEmptyResId = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resId = getLayoutResId();
        // Zero or a negative id selects the default layout.
        if (resId <= 0) resId = R.layout.pull_refresh_layout;
        mRootView = inflater.inflate(resId, container, false);
        mSmartRefreshLayout = mRootView.findViewById(R.id.smart_refresh_layout);
        // -1 means no custom content. Otherwise the inflated view goes into content_root, and
        // nothing is added if that container is missing.
        if (getCusContentView() != -1) {
            ViewGroup contentView = mRootView.findViewById(R.id.content_root);
            if (contentView != null) {
                // Index 0 makes this the view that setContentShown toggles.
                contentView.addView(View.inflate(getActivity(), getCusContentView(), null), 0);
            }
        }
        mEmptyView = mRootView.findViewById(R.id.empty);
        // A layout with its own R.id.empty keeps that view hidden until needed. Without one, and
        // with useDefaultEmptyView true, a default empty view is created in content_root and shows
        // loading at once.
        if (mEmptyView == null && useDefaultEmptyView()) {
            mEmptyView = createDefaultEmptyView();
            showLoading();
        } else if (mEmptyView != null) {
            mEmptyView.getErrorView().setErrorViewClickListener(this);
            mEmptyView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mEmptyText)) {
                mEmptyView.setEmptyText(mEmptyText);
            }
        }
        mSmartRefreshLayout.setEnableLoadMore(false);
        //下拉刷新监听
        mSmartRefreshLayout.setOnRefreshListener(this);
        // Set after the empty view was configured, so this default reaches the view only through
        // showEmpty.
        if (TextUtils.isEmpty(mEmptyText))
            mEmptyText = getString(R.string.cube_views_load_more_loaded_empty);
        ensureContent();//确定contentView
        RefreshHeader refreshHeader = forRefreshHeader();
        if (refreshHeader != null) {
            mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        }
        //这里使用默认加载缓存
        if (isDefaultLoadCache) {
            // Reads nothing unless cacheKey returns a non-empty key.
            tryLoadCache();
        }
        //其实只是设置第一次可见，后续会根据数据是否为空显示空页面
        mContentRootView.setVisibility(View.VISIBLE);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays 0 unless the header is a DefaultClassicsHeader, and 0 always allows the auto
        // refresh.
        long lastUpdateSuccessTime = 0;
        if (mSmartRefreshLayout.getRefreshHeader() instanceof DefaultClassicsHeader) {
            lastUpdateSuccessTime = ((DefaultClassicsHeader) mSmartRefreshLayout.getRefreshHeader()).getLastUpdeTime();
        }
        // Example: with mDefaultAutoRefreshTime at 60000 and a last success 30 s ago, nothing
        // starts; at 90 s ago a refresh starts. With the default 0, any elapsed time above zero
        // refreshes.
        if (mAutoRefresh && (lastUpdateSuccessTime == 0 || System.currentTimeMillis() - lastUpdateSuccessTime > mDefaultAutoRefreshTime)) {//满足刷新条件，则自动刷新
            //延迟执行刷新，子类的onViewCreated之后才刷新
            mHandler.postDelayed(() -> triggerRefresh(true, true), 0);
        }
    }

    /**
     * 自动刷新 手动刷新
     */
    public void triggerRefresh(boolean isAnim, boolean showLoadingView) {
        // With animation and a loading view, the empty view shows loading and refresh() is called
        // directly. With animation but no loading view, autoRefresh lets the layout pull down and
        // reach refresh() through onRefresh. Without animation, or when mSmartRefreshLayout is
        // null, loading is shown and refresh() is called.
        if (isAnim && mSmartRefreshLayout != null) {
            //如果是初始化 初始化自动刷新则显示加载中,不使用smartrefresh的下拉刷新
            if (mEmptyView != null && showLoadingView) {
                showLoading();
                refresh();
            } else {
                mSmartRefreshLayout.autoRefresh();
            }
        } else {
            showLoading();
            refresh();
        }
    }

    public void triggerRefresh() {
        triggerRefresh(true, true);
    }

    /**
     * 子类如需自定义缓存 可重写此方法
     * 自行加载缓存（目前是自动调用请勿手动调用）
     */
    protected void tryLoadCache() {
        // An empty or null key, the default from cacheKey, turns caching off.
        String cacheKey = cacheKey();
        if (!TextUtils.isEmpty(cacheKey)) {
            ThreadManager.getInstance().executeUiTask(new Runnable() {
                @Override
                public void run() {
                    String cacheData = new Query<String>(CacheManagerFactory.getDefault(), cacheKey).querySync();
                    // A missing entry, or JSON that parses to null, sends no message, so
                    // onCacheLoaded is not called.
                    if (cacheData != null) {
                        D data = GsonFactory.getDefault().fromJson(cacheData, getCacheDataType());
                        if (data != null) {
                            // The message targets mHandler, so the parsed data reaches
                            // onCacheLoaded through handleMessage.
                            Message loadCacheFinished = Message.obtain(mHandler, MSG_LOAD_CACHE_FINISHED, data);
                            mHandler.sendMessage(loadCacheFinished);
                        }
                    }
                }
            }, this);
        }
    }

    /**
     * 存储数据到缓存 目前都是自动调用（请勿手动调用）
     * @param data 要存储的数据对象
     */
    protected void trySaveCache(final D data) {
        // The data is captured here and converted to JSON inside the queued task, then stored
        // under the same key that tryLoadCache reads.
        String cacheKey = cacheKey();
        if (!TextUtils.isEmpty(cacheKey)) {
            ThreadManager.getInstance().addUiTask(() -> {
                String content = GsonFactory.getDefault().toJson(data);
                CacheManagerFactory.getDefault().setCacheDataSync(cacheKey, content);
            });
        }
    }

    /**
     * 根据待显示的数据信息，显示相应的视图
     */
    protected void updateEmptyViewShown() {
        // Acts only when an empty view exists: with data the empty view is hidden, without data it
        // shows the no-data image and text.
        if (mEmptyView != null) {
            boolean shown = isDataEmpty();
            if (!shown) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                showNullData();
            }
        }
    }

    /**
     * An empty emptyText falls back to mEmptyText, and resId -1 falls back to mEmptyResId. The
     * callers in this class always pass a drawable.
     */
    protected void showEmpty(String emptyText, int resId) {
        if (!TextUtils.isEmpty(emptyText)) {
            mEmptyView.setEmptyText(emptyText);
        } else {
            mEmptyView.setEmptyText(mEmptyText);
        }
        if (resId != -1) {
            mEmptyView.showEmpty(resId);
        } else {
            mEmptyView.showEmpty(mEmptyResId);
        }
    }

    private void setContentShown(boolean shown) {
        ensureContent();
        // The content view is child 0 of content_root.
        View contentView = mContentRootView.getChildAt(0);
        // Without an empty view only the content is toggled; with one, exactly one of the two is
        // visible.
        if (mEmptyView == null) {
            contentView.setVisibility(shown ? View.VISIBLE : View.GONE);
        } else {
            if (shown) {
                mEmptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
        }
    }

    private void ensureContent() {
        if (mContentRootView != null) {
            return;
        }
        // Throws when the layout lacks content_root, since every show and hide goes through that
        // container.
        ViewGroup root = mRootView.findViewById(R.id.content_root);
        if (root == null) {
            throw new RuntimeException(
                    "Your content must have a ViewGroup whose id attribute is "
                            + "'R.id.content_root'");
        }
        mContentRootView = root;
        mHandler.post(mRequestFocus);
    }

    /*
     * 显示加载中
     */
    protected void showLoading() {
        // Clearing the text leaves only the loading indicator. Pulling stays disabled until
        // onLoadFinished turns it back on, so a pull cannot start a second load during this one.
        mEmptyView.setEmptyText(null);
        mEmptyView.showLoading();
        setContentShown(false);
        mSmartRefreshLayout.setEnableRefresh(false);
    }

    private CommonEmptyView createDefaultEmptyView() {
        ensureContent();
        CommonEmptyView defEmptyView = new CommonEmptyView(getActivity());
        defEmptyView.setId(R.id.empty);
        defEmptyView.getErrorView().setErrorViewClickListener(this);
        defEmptyView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mEmptyText)) {
            defEmptyView.setEmptyText(mEmptyText);
        }
        // Added after the content, so the content stays child 0 and the empty view fills the
        // container above it.
        mContentRootView.addView(defEmptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return defEmptyView;
    }

    public void onLoadSuccess(D data) {
        // Null data is not cached, but the views are still updated.
        if (data != null) {
            trySaveCache(data);
        }
        updateEmptyViewShown();
        // Content is shown when there is no empty view or the data is not empty. Otherwise
        // updateEmptyViewShown has already filled the empty view, and this call makes it the
        // visible one.
        setContentShown(mEmptyView == null || !isDataEmpty());
        onLoadFinished(false);
    }

    public void onLoadFailed(Throwable e) {
        // Pulling is re-enabled and any running animation is finished as failed before the error
        // state is drawn.
        onLoadFinished(true);
        if (mEmptyView != null) {
            // A TaskException carries a server message in desc, which is shown with the
            // service-error image. Any other error, or null, is shown as a network error.
            if (e != null && e instanceof TaskException) {
                showServiceError(((TaskException) e).desc);
            } else {
                showNetError();
            }
            if (LibConfigs.DEBUG_LOG)
                LibLogger.w(TAG, "onLoadFailed ", e);
            setContentShown(false);
        } else {
            ActivityUIHelper.showFailure(e, getActivity());
        }
    }

    protected void onLoadFinished(boolean loadFailed) {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Each finish call runs only in its matching state, and its success flag is the negation
        // of loadFailed, so the header or footer can show the outcome.
        if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
            mSmartRefreshLayout.finishLoadMore(!loadFailed);
        }
        if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
            mSmartRefreshLayout.finishRefresh(!loadFailed);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending auto refresh, the focus request and any undelivered cache messages.
        // The fields are then cleared so the views are not held after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mContentRootView = null;
        mEmptyView = null;
        mSmartRefreshLayout = null;
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_CACHE_FINISHED:
                // The cast is unchecked; the object is the D that tryLoadCache parsed.
                onCacheLoaded((D) msg.obj);
                break;
        }
    }

    /**
     * Empty by default; override it to show the cached data.
     */
    protected void onCacheLoaded(D data) {

    }

    /**
     * 刷新的操作，完成后回调onLoadSuccess或onLoadFailed
     */
    protected abstract void refresh();

    /**
     * 获取View的布局Id，小于等于0时使用默认布局
     */
    protected abstract int getLayoutResId();

    /**
     * Returning false when the layout has no R.id.empty leaves mEmptyView null. Errors then go to
     * ActivityUIHelper.showFailure, and only the content visibility is toggled.
     */
    protected boolean useDefaultEmptyView() {
        return true;
    }

    /**
     * 缓存数据的类型，子类使用缓存时需重写返回具体类型
     */
    protected Type getCacheDataType() {
        return new TypeToken<D>() {
        }.getType();
    }

    /**
     * 缓存的key，为空则不使用缓存
     */
    protected String cacheKey() {
        return null;
    }

    private void showNullData() {
        showEmpty("暂无数据", R.drawable.image_error_null_data);
    }

    private void showServiceError(String errorMsg) {
        showEmpty(errorMsg, R.drawable.image_error_service);
    }

    private void showNetError() {
        showEmpty("断网了\ufe36\ufe37\ufe38请检查网络", R.drawable.image_error_net);
    }

    /**
     * Tapping the error view shows loading again and reloads.
     */
    @Override
    public void onRefreshClicked() {
        triggerRefresh(true, true);
    }

    /**
     * @return 数据是否为空
     */
    protected boolean isDataEmpty() {
        // With this default of false, the empty view is always hidden after a success; list
        // subclasses override it.
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A user pull arrives here, and unlike triggerRefresh it shows no loading view.
        refresh();
    }

    protected RefreshHeader forRefreshHeader() {
        return null;
    }

    /**
     * @return 自定义的内容布局资源，-1表示不使用
     */
    public int getCusContentView() {
        return -1;
    }
}
