/*
 * Opens WebViewFragment pages through its static launch and checks what the web view is told to
 * do, with Robolectric's ShadowWebView in place of a real engine. The first test follows one
 * logged-in session. It covers the token header and cookies on the first load and on an in-page
 * link, and the title bar's close button once history exists. It also covers tel: links turned
 * into a dial intent, and back walking history before closing. It ends with a page opened after
 * logout. The second test checks the mixed content setting, an encoded link loaded unchanged, the
 * error view calls, and a progress bar that steps on its own.
 */
package com.solritec.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.login.LoginUtil;
import com.solritec.LibTest;
import com.solritec.ui.CommonData;
import com.solritec.webkit.AutoStepProgressBar;
import com.solritec.webkit.CommonWebView;
import com.ut.device.UTDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen: WebViewFragment in TitleBarFragmentActivity (a CommonFragmentActivity). */
public class WebViewFragmentTest extends LibTest {

    /**
     * WebViewFragment.launch needs a starting activity, so a bare one is built; the page under
     * test is the TitleBarFragmentActivity it starts.
     */
    private static TitleBarFragmentActivity open(String url, String title) {
        WebViewFragment.launch(url, title, Robolectric.buildActivity(Activity.class).setup().get());
        return next(TitleBarFragmentActivity.class);
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString();
    }

    @Test
    public void pageLoadsWithTokenAndCookiesLinksKeepTokenBackWalksHistory() {
        String phone = newPhone();
        loginAs(phone);
        String url = server.baseUrl() + "static/help.html";
        TitleBarFragmentActivity page = open(url, "帮助");
        WebView web = ((WebViewFragment) page.getFragment()).getWebView();
        ShadowWebView engine = shadowOf(web);
        assertEquals(url, engine.getLastLoadedUrl());
        assertEquals(CommonData.getToken(), engine.getLastAdditionalHttpHeaders().get("token"));
        // The cookies are set for the page's URL and carry the login phone as UserId and this
        // device's UTDID as EquipmentId.
        String cookies = CookieManager.getInstance().getCookie(url);
        assertTrue(cookies, cookies.contains("UserId=" + phone));
        assertTrue(cookies, cookies.contains("EquipmentId=" + UTDevice.getUtdid(app())));
        assertEquals("帮助", title(page));

        // The shadow keeps no history by itself, so each load is pushed by hand; with two entries
        // the page has somewhere to go back to.
        engine.pushEntryToHistory(url);
        String link = server.baseUrl() + "static/next.html";
        // True means the client handles the link itself, loading it again with the token header
        // instead of letting the engine navigate without it.
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, engine.getLastLoadedUrl());
        assertEquals(CommonData.getToken(), engine.getLastAdditionalHttpHeaders().get("token"));
        engine.pushEntryToHistory(link);
        engine.getWebViewClient().onPageFinished(web, link);
        // The left side of the title bar holds a container whose second child is the close button;
        // after onPageFinished with history it must be visible.
        ViewGroup left = (ViewGroup) ((ViewGroup) page.findViewById(R.id.title_bar_left)).getChildAt(0);
        assertEquals(View.VISIBLE, left.getChildAt(1).getVisibility());

        // A tel: link is not loaded but handed to the dialer with the same URI.
        engine.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086");
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Back with history steps the web view back once and keeps the page open; the close button
        // finishes it at once.
        page.onBackPressed();
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(page.isFinishing());
        left.getChildAt(1).performClick();
        assertTrue(page.isFinishing());

        // After logout a new page, opened with no title, must set no cookies, keep the close
        // button hidden and finish on back since its history is empty.
        LoginUtil.handLogout();
        page = open(url, null);
        assertNull(CookieManager.getInstance().getCookie(url));
        web = ((WebViewFragment) page.getFragment()).getWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, ((ViewGroup) ((ViewGroup) page.findViewById(R.id.title_bar_left)).getChildAt(0))
                .getChildAt(1).getVisibility());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void encodedLinkLoadsAsGivenMixedContentIsRefusedErrorViewAndProgressBarHoldUp() {
        TitleBarFragmentActivity page = open(server.baseUrl() + "static/help.html", "帮助");
        CommonWebView web = (CommonWebView) ((WebViewFragment) page.getFragment()).getWebView();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The query holds percent-encoded characters; the loaded URL must match the link exactly,
        // neither decoded nor encoded again.
        String link = server.baseUrl() + "static/next.html?q=a%26b%2Fc%2Bd";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // Showing, hiding and then dropping the error view, and then letting delayed work run for
        // a second, must not throw.
        web.showErrorView();
        web.hideErrorView();
        web.setErrorView(null);
        idle(1000);

        // After start the bar advances by itself; two seconds later its progress must be part way,
        // above 0 and below its max.
        AutoStepProgressBar bar = new AutoStepProgressBar(page, null, android.R.attr.progressBarStyleHorizontal);
        bar.start();
        idle(2000);
        assertTrue(bar.getProgress() + " of " + bar.getMax(), bar.getProgress() > 0 && bar.getProgress() < bar.getMax());
    }
}
