/*
 * Drives the splash screen and its first-launch consent dialog, then the protocol menu reached
 * from the entry screen. Each test reads its outcome from things it can observe: the next started
 * activity and its extras, the consent and first-launch flags kept in BaseLibPrefrence, and
 * whether anything was logged under the RongIM tag, which is taken as the sign that the SDKs were
 * started. consentDialog is the shared way into the dialog, and agreement checks and closes one
 * opened agreement screen.
 */
package com.ralvaro.ui;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvaro.R;
import com.ralvaro.login.EntryJobTest;
import com.ralvaro.login.SplashActivity;
import com.ralvaro.ui.utils.ProtocolConfig;
import com.solritec.baselib.preference.BaseLibPrefrence;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 splash, J3 first-launch consent dialog, J10 protocol menu, J11 agreement texts, J12 collected-information list. */
public class ProtocolTest extends EntryJobTest {

    /**
     * Advances the main looper three seconds so the splash's delayed step runs and shows the
     * fragment tagged "protocol". The returned decor view is what click searches for the dialog's
     * buttons. If no such fragment exists, the call chain throws a NullPointerException instead of
     * failing an assertion.
     */
    private static View consentDialog() {
        SplashActivity splash = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("protocol")).getDialog().getWindow().getDecorView();
    }

    @Test
    public void consentDialogOpensBothTextsAndAcceptStartsTheSdks() {
        View dialog = consentDialog();
        click(dialog, R.id.dialog_protocol_user);
        // The two links differ in the loadType extra they pass: 0 from the user link and 1 from
        // the privacy link. The default of -1 would mean the extra was missing.
        assertEquals(0, next(RegistrationAgreementActivity.class).getIntent().getIntExtra("loadType", -1));
        click(dialog, R.id.dialog_protocol_privacy);
        assertEquals(1, next(RegistrationAgreementActivity.class).getIntent().getIntExtra("loadType", -1));
        // Opening the texts must leave the dialog up, and before acceptance nothing may be logged
        // under RongIM.
        assertTrue(dialog.isShown() && ShadowLog.getLogsForTag("RongIM").isEmpty());
        click(dialog, R.id.dialog_protocol_accept);
        // Acceptance stores consent, and only then does the first RongIM entry, "init", appear.
        // The splash then goes on to EnterActivity.
        assertTrue(BaseLibPrefrence.getProtocolStatus(app()));
        assertEquals("init", ShadowLog.getLogsForTag("RongIM").get(0).msg);
        next(EnterActivity.class);
    }

    @Test
    public void splashLeftBeforeItsTimerOpensNothing() {
        // setup brings the splash to resumed. Back and destroy both happen before the three-second
        // idle, so any pending delayed step runs after the activity is gone.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No started activity and a still-set first-launch flag show that the pending step neither
        // navigated nor recorded the launch.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(BaseLibPrefrence.isFirstApp(app()));
    }

    @Test
    public void consentDialogRefusedStoresNoConsent() {
        // Refusal must leave consent unset and also clear the first-launch flag, so both reads
        // must be false. No SDK logs anything, yet the app still moves on to EnterActivity.
        click(consentDialog(), R.id.dialog_protocol_refuse);
        assertFalse(BaseLibPrefrence.getProtocolStatus(app()) || BaseLibPrefrence.isFirstApp(app()));
        assertTrue(ShadowLog.getLogsForTag("RongIM").isEmpty());
        next(EnterActivity.class);
    }

    @Test
    public void protocolMenuOpensTheAgreementsAndTheCollectedInformation() {
        // On the entry screen, the privacy link opens the menu rather than a text.
        click(enter(), R.id.enter_protocol_privacy);
        ProtocolMenuActivity menu = next(ProtocolMenuActivity.class);
        click(menu, R.id.menu_protocol_user);
        agreement("注册协议", ProtocolConfig.getUserProtocol());
        click(menu, R.id.menu_protocol_privacy);
        agreement("隐私协议", ProtocolConfig.getPrivacyProtocol());

        click(menu, R.id.menu_collection);
        CollectionActivity list = next(CollectionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.collection_listView);
        // Six rows are expected, but only the first ones are bound before scrolling. That is why
        // the last row's text is checked only after scrolling to index 5.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(describe(list).contains("获取用户当前地理位置信息"));
        rows.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        // The message is the screen's description, so a failure shows what was actually on screen.
        assertTrue(describe(list), describe(list).contains("获取用户设备MAC地址"));
        click(list, R.id.back_iv);
        // Back finishes each screen in turn: the list first, then the menu.
        assertTrue(list.isFinishing());
        click(menu, R.id.back_iv);
        assertTrue(menu.isFinishing());
    }

    /**
     * Checks that the next started agreement screen shows the given title and exactly the
     * ProtocolConfig text, then closes it with its back button. The screen fills its views only
     * after the looper is idled.
     */
    private static void agreement(String title, String content) {
        RegistrationAgreementActivity screen = next(RegistrationAgreementActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, text(screen, R.id.title_tv));
        assertEquals(content, text(screen, R.id.content_tv));
        click(screen, R.id.back_iv);
        assertTrue(screen.isFinishing());
    }
}
