package com.ralvaro.login;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ralvaro.AppTest;
import com.ralvaro.R;
import com.ralvaro.main.MainActivity;
import com.ralvaro.ui.EnterActivity;
import com.solritec.baselib.preference.BaseLibPrefrence;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The ways into the entry, login and account screens from the app's start (SplashActivity). */
public abstract class EntryJobTest extends AppTest {

    /** Past the first launch and logged out: the splash's timer opens the entry screen. */
    protected static EnterActivity enter() {
        BaseLibPrefrence.initFirstApp(app(), true);
        launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(EnterActivity.class);
    }

    /** Logged in: the splash's timer opens the main screen. */
    protected static MainActivity mainScreen() {
        BaseLibPrefrence.initFirstApp(app(), true);
        launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(MainActivity.class);
    }

    /** The main screen's "我的" tab → the row with this id → the screen it opens. */
    protected static <A extends Activity> A fromMeTab(MainActivity main, int rowId, Class<A> screen) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        click(main, rowId);
        return next(screen);
    }

    protected static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks and checks the toast the click shows at once. */
    protected static void clickToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        org.junit.Assert.assertEquals(toast, lastToast());
    }
}
