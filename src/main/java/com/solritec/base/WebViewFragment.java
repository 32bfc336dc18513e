/*
 * Opens a web page in a title-bar activity and adds back and close buttons to the bar. The launch
 * methods put the url, an optional cache mode and a title flag into a Bundle, then start
 * TitleBarFragmentActivity with this fragment. Each load sends the stored token as a header. When
 * a page finishes, the buttons follow the web history, and the page's own title can fill the bar.
 */
package com.solritec.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.solritec.R;
import com.solritec.ui.CommonData;
import com.solritec.utils.DensityUtils;
import com.solritec.views.AppTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 1.加载url 有 {@link #launch(String, Context)} {@link #launch(String, String, Context)}
 * 2.设置顶栏的标题有{@link #launch(String, String, Context)}
 * 3.返回按钮点击事件，可以通过{@link #onClick(View)}自行处理
 */
public class WebViewFragment extends BaseWebViewFragment implements View.OnClickListener{
	
	public static void launch(String url, Context context){
		launch(url,null,context);
	}

	public static void launch(String url, String title, Context context){
        launch(url,title,context,false);
    }

    /**
     * An empty or null title sets extra.web_title so the page title is shown later, and
     * start_new_stack adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(String url, String title, Context context, boolean start_new_stack){
	    Bundle bundle = new Bundle();
	    bundle.putString("extra.url",url);
	    if(TextUtils.isEmpty(title)){
	        bundle.putBoolean("extra.web_title", true);
        }
        Intent intent = TitleBarFragmentActivity.createIntent(context, title, bundle, WebViewFragment.class);
	    if(start_new_stack){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

	/**
	 * Also stores cacheMode under extra.cache_mode, but never sets the new-task flag.
	 */
	public static void launch(String url, String title, int cacheMode, Context context){
		Bundle bundle = new Bundle();
		bundle.putString("extra.url",url);
		if(TextUtils.isEmpty(title)){
			bundle.putBoolean("extra.web_title", true);
		}
		bundle.putInt("extra.cache_mode",cacheMode);
		Intent intent = TitleBarFragmentActivity.createIntent(context, title, bundle, WebViewFragment.class);
		context.startActivity(intent);
	}

	@Override
	protected int viewLayoutId() {
		return R.layout.fragment_web_view;
	}

	@Override
	protected void initView(View view) {
		initTitleBar();
	}

    private View mTitleBarBack,mTitleBarClose;
    private int mBarPadding,mBarPaddingShort;
    /**
     * The close button starts hidden until there is history to leave.
     */
    protected void initTitleBar(){
        mBarPadding = getResources().getDimensionPixelSize(R.dimen.nav_bar_padding);
        // The 5 dp gap sits between back and close, and the full padding sits on the outer edges.
        mBarPaddingShort = DensityUtils.dip2px(getActivity(),5.0F);
        mTitleBarBack = AppTitleBar.createBarImageView(R.drawable.sel_titlebar_back_white, getActivity(), this);
        mTitleBarBack.setPadding(mBarPadding,0,mBarPadding,0);
        mTitleBarClose = AppTitleBar.createBarImageView(R.drawable.ic_close_white1,getActivity(),this);
        mTitleBarClose.setPadding(mBarPaddingShort,0,mBarPadding,0);
        mTitleBarClose.setVisibility(View.GONE);

        LinearLayout leftLayout = new LinearLayout(getActivity());
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.addView(mTitleBarBack,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
        leftLayout.addView(mTitleBarClose,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        getTitleBar().setLeftBar(leftLayout);
    }

	@Override
	public void loadUrl(WebView webView, String url) {
		webView.loadUrl(url,getHeader());
	}

	private Map getHeader(){
		// The token is read from CommonData on each call, so a changed token is used on the next
		// load.
		Map headers = new HashMap();
		headers.put("token", CommonData.getToken());
		return headers;
	}

	@Override
	protected void onWebPageFinished(WebView view, String url) {
		super.onWebPageFinished(view, url);
        updateLeftBar();
		// This flag is set only when launch got an empty or null title.
		if(getArguments().getBoolean("extra.web_title", false)){
			AppTitleBar titleBar = getTitleBar();
			if(titleBar != null)titleBar.setTitle(view.getTitle());
		}
	}

    @Override
    public void onClick(View v) {
        // Back steps through the web history and finishes the activity only when there is nothing
        // left to go back to.
        if(v == mTitleBarBack){
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else{
                getActivity().finish();
            }
        }else if(v == mTitleBarClose){
            getActivity().finish();
        }
    }

    /**
     * With history, close appears and back's right padding shrinks to the short gap so the two sit
     * together. Without history, back alone gets full padding on both sides.
     */
    private void updateLeftBar(){
        if(mWebView.canGoBack()){
            mTitleBarClose.setVisibility(View.VISIBLE);
            mTitleBarBack.setPadding(mBarPadding,0,mBarPaddingShort,0);
        }else{
            mTitleBarClose.setVisibility(View.GONE);
            mTitleBarBack.setPadding(mBarPadding,0,mBarPadding,0);
        }
    }

	/**
	 * Passes the HTML through unchanged, and subclasses may override it.
	 */
	protected String getNewContent(String htmlWithImgTage){
		return htmlWithImgTage;
	}
}
