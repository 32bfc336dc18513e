package com.solritec;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvaro.AppTest;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.MainActivity;
import com.ralvaro.main.ServiceFragment;
import com.solritec.baselib.network.service.ServiceFactory;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.HouseBean;
import com.solritec.ui.bean.LoginUser;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the base library's job tests (t2). */
public abstract class LibTest extends AppTest {

    /** A logged-in user with a house of community 1001 chosen, stored as SelectHouseActivity stores it. */
    protected static LoginUser userWithHouse() {
        LoginUser user = loginAs(newPhone());
        CommonData.saveHouseBean(new HouseBean(null, "1001-1-1-101", "1001", "阳光花园", user.getUserId()));
        return user;
    }

    /** The service tab of the main screen, for a user with a house; its first refresh has run. */
    protected static ServiceFragment serviceTab() {
        userWithHouse();
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                return (ServiceFragment) f;
            }
        }
        throw new AssertionError("no service tab");
    }

    /** Binds n IC cards of community 1001 to the logged-in user through the app's AppService. */
    protected static void bindCards(int n) {
        String prefix = String.valueOf(System.nanoTime());
        for (int i = 0; i < n; i++) {
            assertEquals(0, AppSerFactory.getInstance().appService()
                    .addICcardBind("卡" + i, prefix + i, "1001", null).blockingFirst().code);
        }
    }

    /** Points the app at a port where nothing listens (the base URL setting; @Before points it back). */
    protected static void backendDown() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ServiceFactory.BASE_URL = server.baseUrl().replaceFirst(":\\d+/", ":" + port + "/");
    }

    protected static void backendUp() {
        ServiceFactory.BASE_URL = server.baseUrl();
    }

    /** A finger drag over the view: positive dy pulls down, negative pulls up. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle(0);
    }

    /** Clicks the visible view under root that shows exactly this text. */
    protected static void clickText(View root, String text) {
        View view = findVisible(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        idle(0);
    }

    private static View findVisible(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findVisible(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the error/empty page inside R.id.empty, or null while it is not shown. */
    protected static String emptyPage(View root) {
        View empty = root.findViewById(R.id.empty);
        View error = empty.findViewById(R.id.empty_error_view);
        if (empty.getVisibility() != View.VISIBLE || error.getVisibility() != View.VISIBLE) {
            return null;
        }
        return ((TextView) error.findViewById(R.id.error_tv)).getText().toString();
    }
}
