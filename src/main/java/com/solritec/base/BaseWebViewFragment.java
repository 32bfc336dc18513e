package com.solritec.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solritec.R;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.network.interceptor.BasePrefernce;
import com.solritec.dlg.ActionSheet;
import com.solritec.preference.CommonPreference;
import com.solritec.views.OnBackStackListener;
import com.solritec.views.WebErrorView;
import com.solritec.webkit.AutoStepProgressBar;
import com.solritec.webkit.CommonWebView;
import com.solritec.webkit.DefaultWebViewClient;
import com.solritec.webkit.RalvaroCookieManager;
import com.solritec.webkit.MyWebChromeClient;
import com.solritec.webkit.jsbridge.BridgeHandler;
import com.solritec.webkit.jsbridge.BridgeUtil;
import com.solritec.webkit.jsbridge.CallBackFunction;
import com.solritec.webkit.jsbridge.DefaultHandler;
import com.solritec.webkit.jsbridge.Message;
import com.ut.device.UTDevice;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public abstract class BaseWebViewFragment extends BaseFragment implements WebErrorView.WebErrorViewClickListener, OnBackStackListener {
    public static final String TAG = "BaseWebViewFragment";


    /**
     * These prefixes are matched against the URL-decoded link in both shouldOverrideUrlLoading
     * overloads.
     */
    public static final String HTTP = "http:";
    public static final String HTTPS = "https:";
    public static final String NATIVE = "ralvaro:";
    public static final String TELEPHONY = "tel:";
    String CUSTOM = "custom_scheme";

    /**
     * Set from EXTRA_URL in onCreate; when non-null it takes priority over mRichText in
     * loadContent, and it is the URL the session cookies are written for.
     */
    protected String mOriginUrl;
    public static final String EXTRA_URL = "extra.url";
    public static final String EXTRA_WEB_TITLE = "extra.web_title";
    public static final String EXTRA_RICH_TEXT = "extra.richtext";
    /**
     * Optional int passed straight to WebSettings.setCacheMode; when the key is absent the WebView
     * keeps its default cache mode.
     */
    public static final String EXTRA_CACHE_MODE = "extra.cache_mode";


    protected FrameLayout mRootView;
    protected CommonWebView mWebView;
    protected AutoStepProgressBar mProgressBar;
    protected WebErrorView mErrorView;


    /**
     * True from view creation until onDestroyView; outside that window getWebView returns null
     * even though mWebView may still be set.
     */
    protected boolean mIsWebViewAvailable;
    /**
     * When false, onDestroy only detaches the web view through setWebView(null) instead of
     * destroying it, so another holder can keep using the same instance.
     */
    protected boolean mDestroyWebView = true;
    protected String mRichText;
    /**
     * Recreated on every onViewCreated; the image-pick callbacks set its isH5Image and isUpload
     * flags before forwarding results to it.
     */
    MyWebChromeClient myWebChromeClient;

    public BaseWebViewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mOriginUrl = getArguments().getString(EXTRA_URL);
            mRichText = getArguments().getString(EXTRA_RICH_TEXT);
            // Cookies are refreshed only for URL loads, not for rich text, and this runs before
            // the view exists, so they are in place before loadContent.
            if (!TextUtils.isEmpty(mOriginUrl)) {
                refreshCookie(getActivity());
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Reads the "login" flag. When logged out, it clears the session cookies and resets the
     * recent-cookie timestamp to 0. When logged in, it writes UserId and the URL-encoded device id
     * as session cookies for mOriginUrl, so mOriginUrl must already be set.
     */
    public void refreshCookie(Context context) {
        boolean isLogin = BasePrefernce.getBoolean(context, "login", false);
        if (!isLogin) {
            RalvaroCookieManager.removeSessionCookie(context);
            CommonPreference.setLong(CommonPreference.RECENTLY_COOKIE_TIME, 0L);
        } else {
            Map<String, String> cookies = new HashMap<String, String>();
            cookies.put("UserId", CommonPreference.getString(context, "user_account", ""));
            // The one-argument URLEncoder.encode uses the platform default charset.
            cookies.put("EquipmentId", URLEncoder.encode(UTDevice.getUtdid(context)));
            RalvaroCookieManager.addSessionCookie(context, mOriginUrl, cookies);
        }


    }

    /*
     * Inflate the webview view
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return inflater.inflate(viewLayoutId(), container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs before the new web view is built, so mWebView at that point is either null
        // or the instance from a previous view.
        initView(view);

        // If the fragment's view is created again, the old web view is still referenced here, so
        // it is destroyed before a new one replaces it.
        if (mWebView != null) {
            mWebView.destroy();
        }

        mRootView = view.findViewById(R.id.root_view);


        // Built in code rather than inflated, and added at index 0 below, so the error view and
        // progress bar from the layout are drawn above it.
        mWebView = new CommonWebView(getActivity());

        myWebChromeClient = new MyWebChromeClient(BaseWebViewFragment.this);

        mWebView.setWebChromeClient(myWebChromeClient);
        mWebView.setId(R.id.webview);
        mRootView.addView(mWebView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mIsWebViewAvailable = true;


        mErrorView = mRootView.findViewById(R.id.error);
        mWebView.setErrorView(mErrorView);
        mErrorView.setErrorViewClickListener(this);

        mProgressBar = mRootView.findViewById(R.id.progress_bar);
        mWebView.setLoading(mProgressBar);

        mWebView.setDefaultHandler(new DefaultHandler());

        mWebView.setWebViewClient(new MyWebViewClient());

        // Both bridge handlers only log the data sent by the page; neither calls the callback
        // function, so the page receives no reply.
        mWebView.registerHandler("loginOut", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LibLogger.di(TAG, "handler = uniformLoginOut, data from web = " + data);
            }

        });
        mWebView.registerHandler("download", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LibLogger.di(TAG, "handler = uniformLoginOut, data from web = " + data);
            }

        });


        // Subclass hook that runs after the clients and bridge handlers are set and before the
        // cache mode and content are applied.
        settingWebView(mWebView);

        // A download is handed to any app that can view the URL; if none can, the exception is
        // printed and nothing else happens.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(EXTRA_CACHE_MODE)) {
            mWebView.getSettings().setCacheMode(arguments.getInt(EXTRA_CACHE_MODE));
        }

        // The strict comparison applies the mixed-content block from API 22 up; with it, http
        // sub-resources are not loaded into https pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Called last, so that the clients, bridge, settings and cache mode are all in place
        // before anything loads.
        loadContent();

    }

    protected void settingWebView(CommonWebView webView) {
    }

    /**
     * 初始化View
     */
    protected abstract void initView(final View rootView);

    /**
     * 布局文件Id
     *
     * @return
     */
    protected abstract int viewLayoutId();

    /**
     * A non-null URL wins even when it is empty; otherwise non-empty rich text is loaded as UTF-8
     * HTML with no base URL; with neither, nothing is loaded.
     */
    public void loadContent() {
        if (mOriginUrl != null) {
            loadUrl(mWebView, mOriginUrl);
        } else if (!TextUtils.isEmpty(mRichText)) {
            mWebView.loadDataWithBaseURL(null, getNewContent(mRichText), "text/html", "UTF-8", null);
        }
    }

    /**
     * Single route for URL loads, also used for http/https links clicked in the page, so an
     * override here sees every such navigation.
     */
    public void loadUrl(WebView webview, String url) {
        webview.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.safeOnPause();
    }

    @Override
    public void onResume() {
        // Resumes the web view before the superclass, the mirror of onPause, which pauses it
        // after.
        mWebView.safeOnResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        mIsWebViewAvailable = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Either destroys and drops the web view, or just detaches it from this fragment's layout
        // and hooks.
        if (mDestroyWebView) {
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
        } else {
            setWebView(null);
        }
        super.onDestroy();
    }

    /**
     * Replaces only the reference; unlike setWebView, it neither detaches the old view nor
     * attaches or hooks up the new one.
     */
    public void forceSetWebView(CommonWebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    /**
     * The old view is paused, removed from its parent and unhooked from the error view and
     * progress bar, but its layout params are kept. The new view is resumed, taken from any other
     * parent, inserted at index 0 with those params (or match-parent) and hooked up. Passing the
     * current instance does nothing; passing null just removes the current view.
     */
    public void setWebView(CommonWebView webView) {
        if (mWebView == webView) {
            return;
        }

        FrameLayout.LayoutParams lps = null;

        if (mWebView != null) {
            mWebView.onPause();
            lps = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.setErrorView(null);
            mWebView.setLoading(null);
        }

        mWebView = webView;

        if (mWebView != null) {
            mWebView.onResume();
            if (lps == null) {
                lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            // mRootView must already be set, so a non-null view can only be attached after
            // onViewCreated.
            mRootView.addView(mWebView, 0, lps);
            mWebView.setErrorView(mErrorView);
            mWebView.setLoading(mProgressBar);
        }
    }

    public void setDestroyWebView(boolean destroyWebView) {
        mDestroyWebView = destroyWebView;
    }

    @Override
    public void onRefreshClicked() {
        // Called from the error view's refresh button.
        mWebView.refresh();
    }

    private class MyWebViewClient extends DefaultWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bridge script is injected after every page load. Messages queued before the
            // script existed are then dispatched once, and the list is cleared so they are not
            // sent again.
            BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
            if (mWebView.getStartupMessage() != null) {
                for (Message m : mWebView.getStartupMessage()) {
                    mWebView.dispatchMessage(m);
                }
                mWebView.setStartupMessage(null);
            }
            onWebPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // 全局处理内部链接
            String originalUrl = url;
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            System.out.println("baseWebView--shouldOverrideUrlLoading----" + url);

            if (url.startsWith(HTTP)
                    || url.startsWith(HTTPS)
                    ) {


                BaseWebViewFragment.this.loadUrl(webView, originalUrl);

            } else if (url.startsWith(TELEPHONY)) {

                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {//打开拨号界面失败
                    e.printStackTrace();
                    return false;

                }
            } else if (url.startsWith("yy://return/")) {
                mWebView.handlerReturnData(url);
                return true;
            } else if (url.startsWith("yy://")) {
                mWebView.flushMessageQueue();
                return true;
            }

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {

            // Routing runs only from API 24; below that, the method returns true without handling
            // the URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String url = request.getUrl().toString();
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (url.startsWith(HTTP)
                        || url.startsWith(HTTPS)
                        ) {


                    // Loads the undecoded URL, as the String overload does.
                    BaseWebViewFragment.this.loadUrl(webView, request.getUrl().toString());

                } else if (url.startsWith(TELEPHONY)) {

                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {//打开拨号界面失败
                        e.printStackTrace();
                        return false;

                    }
                } else if (url.startsWith("yy://return/")) {
                    mWebView.handlerReturnData(url);
                    return true;
                } else if (url.startsWith("yy://")) {
                    mWebView.flushMessageQueue();
                    return true;
                }
            }
            return true;
        }


    }

    /**
     * Called from CommonFragmentActivity.onBackPressed; it consumes Back while the page has
     * history, so Back leaves the screen only from the first page.
     */
    @Override
    public boolean onBackStack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 页面加载完成后回调，子类可重写
     *
     * @param view
     * @param url
     */
    protected void onWebPageFinished(WebView view, String url) {

    }

    private String getNewContent(String htmlText) {

        return htmlText;

    }

    /**
     * Index 0 takes a photo and index 1 calls picBySelect(10). The choice marks the chrome
     * client's request as an H5 image pick, so the takephoto callbacks below forward their result
     * to it. Touching outside the sheet does not dismiss it.
     */
    public void showPic() {
        final List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("相册");

        ActionSheet actionSheet = new ActionSheet(getActivity(), null, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                myWebChromeClient.isH5Image = true;
                if (which == -1 && myWebChromeClient != null) {
                    myWebChromeClient.isUpload = true;
                    myWebChromeClient.onActivityResult(MyWebChromeClient.FILE_CHOOSER_RESULT_CODE, Activity.RESULT_CANCELED, null);
                }
                switch (which) {
                    case 0:
                        picByTake();

                        break;

                    case 1:
                        picBySelect(10);
                        break;

                }
            }
        });
        actionSheet.show();
        actionSheet.setCanceledOnTouchOutside(false);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (myWebChromeClient != null)
            myWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        if (myWebChromeClient != null && myWebChromeClient.isH5Image) {
            myWebChromeClient.isUpload = true;
            myWebChromeClient.onActivityResult(MyWebChromeClient.FILE_CHOOSER_RESULT_CODE, Activity.RESULT_CANCELED, null);
        }
    }


    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        if (myWebChromeClient != null && myWebChromeClient.isH5Image) {
            myWebChromeClient.isUpload = true;
            myWebChromeClient.onActivityResult(MyWebChromeClient.FILE_CHOOSER_RESULT_CODE, Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (myWebChromeClient != null && myWebChromeClient.isH5Image) {
            myWebChromeClient.isUpload = true;

            Intent intent = new Intent();
            ClipData clipData = null;
            for (TImage tImage : result.getImages()) {
                if (null == clipData) {
                    clipData = new ClipData("图片选择", new String[]{""}, new ClipData.Item(Uri.fromFile(new File(tImage.getCompressPath()))));

                } else {
                    clipData.addItem(new ClipData.Item(Uri.fromFile(new File(tImage.getCompressPath()))));
                }
            }
            intent.setClipData(clipData);
            myWebChromeClient.onActivityResult(MyWebChromeClient.FILE_CHOOSER_RESULT_CODE, Activity.RESULT_OK, intent);
        }
    }

    @Override
    protected boolean canTakePhoto() {
        return true;
    }

}
