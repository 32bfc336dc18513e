/*
 * Static helpers for the WebView cookie store: writing name=value cookies for a URL, clearing all
 * cookies, and deciding from a stored timestamp whether to refresh before opening a page. Each
 * change to the store is followed by a CookieSyncManager sync, and createInstance is called before
 * getInstance, as that class requires. checkCookieTime compares the current time with the saved
 * time and routes either to updateCookie or straight to WebViewFragment.launch.
 */
package com.solritec.webkit;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solritec.base.BaseFragment;
import com.solritec.base.WebViewFragment;
import com.solritec.baselib.configs.LibConfigs;
import com.solritec.baselib.log.LibLogger;
import com.solritec.preference.CommonPreference;

import java.util.Map;

/**
 * WebView的Cookie管理.
 */
public class RalvaroCookieManager {

    /** 日志类的TAG值. */
    public static final String TAG = "RalvaroCookieManager";

    /** 一天的毫秒数. */
    public static final int ONE_DAY = 86400000;

    /**
     * 将参数中的Cookie添加到对应的接口查询中
     */
    public static void addSessionCookie(Context context, String uri, Map<String, String> cookies) {
        if (LibConfigs.isDebugLog()) {
            LibLogger.i(TAG, "url: " + uri + ", params cookies: " + cookies);
        }

        // 同步Cookie
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        cookieSyncManager.sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (LibConfigs.isDebugLog()) {
            LibLogger.i(TAG, "old Cookies: " + cookieManager.getCookie(uri));
        }
        if (cookies != null) {
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                // Each entry becomes one cookie string: for example a→1 gives "a=1", and a null
                // key or value is formatted as "null".
                String value = String.format("%s=%s", entry.getKey(),
                        entry.getValue());
                cookieManager.setCookie(uri, value);
            }
        }
        CookieSyncManager.getInstance().sync();
        if (LibConfigs.isDebugLog()) {
            String newCookies = cookieManager.getCookie(uri);
            if (LibConfigs.isDebugLog() && newCookies != null) {
                LibLogger.i(TAG, "new Cookies: " + newCookies);
            }
        }
    }

    /**
     * 移除登录状态
     *
     * @param context
     */
    public static void removeSessionCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Both removals are followed by a sync so the change is written out.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 校准Cookie是否过期
     * <p>
     * 1. 没过期, 直接跳转就行 <br/>
     * 2. 如果过期, 进行更新 <br/>
     *
     * @param fragment
     */
    public static void checkCookieTime(final BaseFragment fragment, final String url) {
        long currentTime = System.currentTimeMillis();
        // Defaults to 0 when nothing is saved, so the first check always counts as expired.
        long lastTime = CommonPreference.getLong(CommonPreference.RECENTLY_COOKIE_TIME, 0);

        // Example: saved at 10:00 yesterday and now 11:00 gives 90,000,000 ms, above 86,400,000,
        // so the cookie is refreshed.
        if (currentTime - lastTime > ONE_DAY) {
            // 已经过期
            updateCookie(fragment, currentTime, url);
        } else {
            // 没有过期, 正常跳转
            goToPonySteward(fragment, url);
        }
    }

    /**
     * 更新Cookie: 显示等待进度
     */
    private static void updateCookie(BaseFragment fragment, long currentTime, String url) {
        // Only the waiting progress is shown here; the page is not opened on this path.
        fragment.showWaitingProgress();
    }

    /**
     * 跳转到小马管家
     */
    private static void goToPonySteward(BaseFragment fragment, String url) {
        WebViewFragment.launch(url, fragment.getContext());
    }
}
