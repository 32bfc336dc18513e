package com.ralvaro;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaro.http.AppSerFactory;
import com.ralvaro.login.LoginUtil;
import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.network.HttpClient;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.baselib.network.interceptor.BasePrefernce;
import com.solritec.baselib.network.interceptor.RequestSignInterceptor;
import com.solritec.baselib.network.service.ServiceFactory;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stub backend runs on a free port and the app's base URL setting points at it; the
 * app itself is the real one from the manifest (AppApplication). Helpers follow the app's own navigation.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    private static int phoneCounter;

    /**
     * Robolectric gives every test a new Application but keeps one class loader, so the caches that a real process
     * would start without are cleared here.
     */
    @Before
    public void startAsNewProcess() throws Exception {
        clearStatic(BasePrefernce.class, "sPrefs");
        clearStatic(CommonData.class, "token");
        clearStatic(CommonData.class, "userid");
        RequestSignInterceptor.token = null;
        // FileProvider keeps its roots in a static map, so a previous test's storage paths would stay in it.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Requests still running when a test ends would answer into the next test, so they are let finish; the event bus
     * is process-wide, so a new one keeps this test's subscribers from hearing the next test's events.
     */
    @After
    public void finishRequestsAndDropEventSubscribers() throws Exception {
        waitUntil("requests answered", () -> HttpClient.defaultOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        clearStatic(EventBus.class, "sDefault");
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void pointAtBackend() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("ralvaro.baseUrl", server.baseUrl());
        ServiceFactory.BASE_URL = server.baseUrl();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (requests run on Rx's io threads), failing after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <A extends Activity> A launch(Class<A> cls) {
        return Robolectric.buildActivity(cls, new Intent(app(), cls)).setup().get();
    }

    /** The screen the app started last, created the way the system would create it from the app's intent. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Class<A> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertTrue("started " + intent.getComponent() + ", expected " + expected.getName(),
                expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String newPhone() {
        return String.format("139%08d", ++phoneCounter + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Registers a user on the backend through the app's AppService (SMS code read off the server's console log). */
    protected static void register(String phone, String password) {
        check(AppSerFactory.getInstance().appService().getVerifyCode(phone).blockingFirst());
        check(AppSerFactory.getInstance().appService().register(phone, server.lastSmsCode(phone), password).blockingFirst());
    }

    /** Registers and logs a user in the way LoginActivity does (LoginUtil.handLogin), returning the stored user. */
    protected static LoginUser loginAs(String phone) {
        register(phone, "secret123");
        TResponse<LoginUser> response = AppSerFactory.getInstance().appService().login(null, "secret123", 1, phone).blockingFirst();
        check(response);
        LoginUtil.handLogin(phone, "secret123", response.data);
        return response.data;
    }

    private static void check(TResponse<?> response) {
        assertTrue("backend answered " + response.code + " " + response.msg, response.code == TResponse.SUCCESS);
    }

    /** The rows a list shows after layout. */
    protected static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The shown row holding a text view with this text, or null. */
    protected static View rowWith(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (find(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a person sees: the screen's class and its visible texts, and the texts of a dialog shown over it. */
    protected static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("| dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return activity.getClass().getSimpleName() + " " + texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
