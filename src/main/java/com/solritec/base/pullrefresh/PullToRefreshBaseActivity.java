/*
 * Wraps a SmartRefreshLayout pull-to-refresh screen around subclass content, and switches between
 * that content and a CommonEmptyView that shows loading, empty, network-error or service-error
 * states. onCreate sets up the layout, the empty view and the header, then posts a first automatic
 * refresh. When cacheKey() is non-empty, it also reads cached JSON in a background task and hands
 * the result back through mHandler to onCacheLoaded. Subclasses start loading in refresh() and
 * must report back through onLoadSuccess or onLoadFailed; both paths end in onLoadFinished, which
 * re-enables pulling and closes the header that showLoading left disabled.
 */
package com.solritec.base.pullrefresh;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solritec.R;
import com.solritec.base.BaseActivity;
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
 * 封装了{@link SmartRefreshLayout}
 * 自动加载，默认加载缓存
 * 子类实现refresh()加载数据
 */
public abstract class PullToRefreshBaseActivity<D> extends BaseActivity implements CommonHandler.MessageHandler, WebErrorView.WebErrorViewClickListener, OnRefreshListener {
	/**
	 * Posted by the background cache read; handleMessage routes it to onCacheLoaded on the
	 * handler's thread.
	 */
	private static final int MSG_LOAD_CACHE_FINISHED = 1000;
	//是否自动刷新
	protected boolean mAutoRefresh = true;
	//自动刷新时间间隔，默认一直(0)
	protected long mDefaultAutoRefreshTime = 0;
	//空页面视图
	protected CommonEmptyView mEmptyView;
	/**
	 * Set once by ensureContent; its child 0 is the view that setContentShown treats as the
	 * content.
	 */
	protected ViewGroup mContentRootView;
	//是否默认加载缓存数据
	private boolean isDefaultLoadCache = true;
	/**
	 * Carries the posted refresh, the focus request and cache results; onDestroy clears all of
	 * them.
	 */
	protected final CommonHandler mHandler = new CommonHandler(this);

	protected SmartRefreshLayout mSmartRefreshLayout;

	private final Runnable mRequestFocus = new Runnable() {
		public void run() {
			mContentRootView.focusableViewAvailable(mContentRootView);
		}
	};

	private String mEmptyText;

	/**
	 * Fallback icon for showEmpty when the caller passes -1; nothing here assigns another value.
	 */
	private int mEmptyResId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resId = getLayoutResId();
		if (resId <= 0) resId = R.layout.pull_refresh_layout;
		setContentView(resId);
		mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
		if(getCusContentView() != -1){
			ViewGroup contentView = findViewById(R.id.content_root);
			if(contentView != null) {
				// Inserted at index 0 so the custom content becomes child 0, the view that
				// setContentShown toggles.
				contentView.addView(View.inflate(this, getCusContentView(), null), 0);
			}
		}
		mEmptyView = findViewById(R.id.empty);
		// A layout without an empty view gets the default one and shows loading at once; an empty
		// view supplied by the layout starts hidden instead.
		if(mEmptyView == null && useDefaultEmptyView()) {
			mEmptyView = createDefaultEmptyView();
			showLoading();
		} else if (mEmptyView != null) {
			mEmptyView.getErrorView().setErrorViewClickListener(this);
			mEmptyView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(mEmptyText)) {
				mEmptyView.setEmptyText(mEmptyText);
			}
		}
		// Only pull-down refresh is used, so load-more stays off.
		mSmartRefreshLayout.setEnableLoadMore(false);
		//下拉刷新监听
		mSmartRefreshLayout.setOnRefreshListener(this);
		if (TextUtils.isEmpty(mEmptyText))
			mEmptyText = getString(R.string.cube_views_load_more_loaded_empty);
		ensureContent();//确定contentView
		if (null != mSmartRefreshLayout) {
			RefreshHeader refreshHeader = forRefreshHeader();
			if (refreshHeader != null) {
				mSmartRefreshLayout.setRefreshHeader(refreshHeader);
			}
			// Only DefaultClassicsHeader exposes a last update time; any other header leaves 0,
			// which always passes the time check.
			long lastUpdateSuccessTime = 0;
			if (mSmartRefreshLayout.getRefreshHeader() != null && (mSmartRefreshLayout.getRefreshHeader() instanceof DefaultClassicsHeader)) {
				lastUpdateSuccessTime = ((DefaultClassicsHeader) mSmartRefreshLayout.getRefreshHeader()).getLastUpdeTime();
			}
			if (mAutoRefresh && (lastUpdateSuccessTime == 0 || System.currentTimeMillis() - lastUpdateSuccessTime > mDefaultAutoRefreshTime)) {//满足刷新条件，则自动刷新
				//延迟执行刷新，显示加载中页面
				mHandler.postDelayed(() -> triggerRefresh(true ,true), 0);
			}
		}
		//这里使用默认加载缓存
		if(isDefaultLoadCache){
			tryLoadCache();
		}
		//其实只是设置第一次可见，后续会根据数据是否为空显示空页面
		mContentRootView.setVisibility(View.VISIBLE);
	}

	/**
	 * 自动刷新 手动刷新
	 */
	public void triggerRefresh(boolean isAnim, boolean showLoadingView) {
		// Animated with an empty view shows the loading page and calls refresh() directly;
		// animated without one runs autoRefresh, which animates the header and reaches refresh()
		// through onRefresh; non-animated shows loading and calls refresh().
		if(isAnim && mSmartRefreshLayout != null){
			//如果是初始化 初始化自动刷新则显示加载中,不使用smartrefresh的下拉刷新
			if(mEmptyView != null && showLoadingView){
				showLoading();
				refresh();
			}else {
				mSmartRefreshLayout.autoRefresh();
			}
		}else {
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
		String cacheKey = cacheKey();
		// An empty key turns caching off; the default cacheKey() returns null.
		if(!TextUtils.isEmpty(cacheKey)) {
			ThreadManager.getInstance().executeUiTask(new Runnable() {
				@Override
				public void run() {
					// The read is synchronous inside the task, and only a non-null parsed result
					// is posted back.
					String cacheData = new Query<String>(CacheManagerFactory.getDefault(), cacheKey).querySync();
					if(cacheData != null) {
						D data = GsonFactory.getDefault().fromJson(cacheData, getCacheDataType());
						if(data != null) {
							// The message targets mHandler, so onCacheLoaded runs on the handler's
							// thread, not in the background task.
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
		String cacheKey = cacheKey();
		if(!TextUtils.isEmpty(cacheKey)) {
			// Serializing and writing run as a queued task, so onLoadSuccess does not wait for
			// them.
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
		if(mEmptyView != null){
			// isDataEmpty returns false unless a subclass overrides it, so after a success the
			// empty view is hidden by default.
			boolean shown = isDataEmpty();
			if (!shown) {
				mEmptyView.setVisibility(View.GONE);
			} else {
				showNullData();
			}
		}
	}

	/**
	 * An empty text falls back to mEmptyText, and resId -1 falls back to mEmptyResId; mEmptyView
	 * must be non-null here.
	 */
	protected void showEmpty(String emptyText,int resId) {
		if (!TextUtils.isEmpty(emptyText)) {
			mEmptyView.setEmptyText(emptyText);
		} else {
			mEmptyView.setEmptyText(mEmptyText);
		}
		if(resId != -1) {
			mEmptyView.showEmpty(resId);
		}else{
			mEmptyView.showEmpty(mEmptyResId);
		}
	}



	/**
	 * Without an empty view, only the content is toggled; otherwise exactly one of the two is
	 * visible.
	 */
	private void setContentShown(boolean shown) {
		ensureContent();
		// createDefaultEmptyView appends the empty view, so child 0 stays whatever the layout or
		// getCusContentView put first.
		View contentView = mContentRootView.getChildAt(0);
		if(mEmptyView == null) {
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
		// Runs only once; later calls from setContentShown and createDefaultEmptyView return here.
		if (mContentRootView != null) {
			return;
		}
		ViewGroup root = findViewById(R.id.content_root);
		// content_root is required; without it the activity cannot start.
		if (root == null) {
			throw new RuntimeException(
					"Your content must have a ListView whose id attribute is "
							+ "'android.R.id.list'");
		}
		mContentRootView = root;
		mHandler.post(mRequestFocus);
	}

	/*
     * 显示加载中
     */
	protected void showLoading() {
		// Clears the old message and disables pulling, so no second refresh can start before
		// onLoadFinished.
		mEmptyView.setEmptyText(null);
		mEmptyView.showLoading();
		setContentShown(false);
		mSmartRefreshLayout.setEnableRefresh(false);
	}

	private CommonEmptyView createDefaultEmptyView() {
		ensureContent();
		if(mContentRootView != null) {
			CommonEmptyView defEmptyView = new CommonEmptyView(this);
			defEmptyView.setId(R.id.empty);
			defEmptyView.getErrorView().setErrorViewClickListener(this);
			defEmptyView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(mEmptyText)) {
				defEmptyView.setEmptyText(mEmptyText);
			}
			// Fills content_root and is added after the content.
			mContentRootView.addView(defEmptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			return defEmptyView;
		}
		return null;
	}

	/**
	 * Null data skips the cache write but still updates the views. Content is shown when there is
	 * no empty view or the data is not empty; otherwise the empty view stays up.
	 */
	public void onLoadSuccess(D data) {
		if(data != null) {
			trySaveCache(data);
		}
		updateEmptyViewShown();
		setContentShown(mEmptyView == null || !isDataEmpty());
		onLoadFinished(false);
	}

	public void onLoadFailed(Throwable e) {
		// Called first so pulling is re-enabled and the header closed before the error is shown.
		onLoadFinished(true);
		if(mEmptyView != null){
			// A TaskException shows its desc as a service error; any other throwable, null
			// included, shows the network error.
			if(e != null && e instanceof TaskException) {
				showServiceError(((TaskException) e).desc);
			} else {
				showNetError();
			}
			if(LibConfigs.DEBUG_LOG)
				LibLogger.w("PullToRefreshBaseListFragment", "onLoadFailed ", e);
			setContentShown(false);
		} else {
			ActivityUIHelper.showFailure(e, this);
		}
	}

	protected void onLoadFinished(boolean loadFailed) {
		// Undoes the setEnableRefresh(false) from showLoading; then only the animation that is
		// running is finished, marked as a success or a failure.
		mSmartRefreshLayout.setEnableRefresh( true);
		if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
			mSmartRefreshLayout.finishLoadMore(!loadFailed);
		}
		if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
			mSmartRefreshLayout.finishRefresh(!loadFailed);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending refresh and cache messages, so none of them touch the views nulled
		// below.
		mHandler.removeCallbacksAndMessages(null);
		mContentRootView = null;
		mEmptyView = null;
		mSmartRefreshLayout = null;
		super.onDestroy();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_LOAD_CACHE_FINISHED:
				// The object was parsed with getCacheDataType in tryLoadCache.
				onCacheLoaded((D)msg.obj);
				break;
		}
	}

	/**
	 * No-op by default; subclasses override it to show cached data before the network result
	 * arrives.
	 */
	protected void onCacheLoaded(D data) {

	}

	/**
	 * 刷新的操作，如果是false需要空数据页面显示 重试手动刷新的逻辑，为了好处理 数据加载相关的回调，我们强制要求刷新为回调模式。
	 */
	protected abstract void refresh();

	/**
	 * 获取View的布局Id，小于等于0时使用默认布局
	 */
	protected abstract int getLayoutResId();

	protected boolean useDefaultEmptyView() {
		return true;
	}

	/**
	 * 缓存数据的类型，子类使用缓存时需重写返回具体类型
	 */
	protected Type getCacheDataType() {
		// D is a type variable here, so the token names no concrete class; subclasses that cache
		// must return a concrete type.
		return new TypeToken<D>(){}.getType();
	}

	/**
	 * 缓存的key，为空则不使用缓存
	 */
	protected String cacheKey() {
		return null;
	}


	private void showNullData() {
		showEmpty("暂无数据",R.drawable.image_error_null_data);
	}

	private void showServiceError(String errorMsg) {
		showEmpty(errorMsg,R.drawable.image_error_service);
	}

	private void showNetError() {
		showEmpty("断网了\ufe36\ufe37\ufe38请检查网络",R.drawable.image_error_net);
	}

	@Override
	public void onRefreshClicked() {
		// A retry from the error view goes through the full loading page, not the pull animation.
		triggerRefresh(true,true);
	}

	/**
	 * @return 数据是否为空
	 */
	protected boolean isDataEmpty() {
		return false;
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshlayout) {
		// Reached by the pull gesture and by autoRefresh; the header stays open until the subclass
		// calls onLoadSuccess or onLoadFailed.
		refresh();
	}

	protected RefreshHeader forRefreshHeader() {
		// Null keeps the header declared in the layout.
		return null;
	}

	/**
	 * @return 自定义的内容布局资源，-1表示不使用
	 */
	public int getCusContentView(){return -1;}
}
