/*
 * Drives the app's start from the splash screen along two paths: a fresh install, where a consent
 * dialog must be accepted before the entry screen opens, and a user already logged in, who goes
 * straight to the main screen. Each test launches the splash, lets its delayed work run, then
 * builds the screen the app started from its intent.
 */
package com.ralvaro;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralvaro.login.SplashActivity;
import com.ralvaro.main.MainActivity;
import com.ralvaro.ui.EnterActivity;
import com.solritec.baselib.preference.BaseLibPrefrence;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start from its launcher, as the README's start command shows it: each screen reached is printed.
 */
public class AppStartTest extends AppTest {

    /**
     * Advancing the main looper's clock by 5 seconds runs every task the splash posted with a
     * delay up to then, so whatever it opens after waiting has already been started.
     */
    private static SplashActivity splashPastTimer() {
        SplashActivity splash = launch(SplashActivity.class);
        System.out.println("screen: " + describe(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    @Test
    public void freshInstallShowsConsentThenEntry() {
        System.out.println("== start on a fresh install");
        SplashActivity splash = splashPastTimer();
        Fragment consent = splash.getSupportFragmentManager().findFragmentByTag("protocol");
        assertTrue("consent dialog shown", consent instanceof DialogFragment);
        System.out.println("screen: " + describe(splash));

        // The dialog has its own window, so the accept button is found in the dialog's decor view,
        // not the activity's; accepting must both store the consent and start the entry screen.
        click(((DialogFragment) consent).getDialog().getWindow().getDecorView(), R.id.dialog_protocol_accept);
        assertTrue(BaseLibPrefrence.getProtocolStatus(app()));
        EnterActivity enter = next(EnterActivity.class);
        System.out.println("screen: " + describe(enter));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserGoesToMainTabs() {
        System.out.println("== start with a logged-in user");
        BaseLibPrefrence.initFirstApp(app(), true);
        loginAs(newPhone());
        SplashActivity splash = splashPastTimer();
        MainActivity main = next(MainActivity.class);
        // The condition holds at once, so this only idles the main looper one time, letting
        // main-thread work queued by the new screen run before its texts are printed.
        waitUntil("main screen's first requests", () -> true);
        System.out.println("screen: " + describe(main));
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(BaseLibPrefrence.isFirstApp(app()));
    }
}
