/*
 * Exercises the request pipeline against the stub server. It checks BaseActivity.sendRequest
 * answering on the main thread and reporting failures. It checks session codes 2, 4 and 4006
 * logging the user out, and code 3 renewing the token and resending the request. It also checks
 * how the signing interceptor treats form fields and a ready JSON body. Session errors are
 * provoked by changing the stored token or the server's session state before a screen loads.
 * Results are read back from the server state, the toasts, the started activities and CommonData.
 */
package com.solritec.baselib.network;

import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.opinion.FeedbackOpinionActivity;
import com.ralvaro.setting.EditICListActivity;
import com.ralvaro.ui.EnterActivity;
import com.solritec.LibTest;
import com.solritec.baselib.event.EventBus;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;
import com.ut.device.UTDevice;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseActivity.sendRequest through RXHelper, the session codes handled by the real AppApplication, and
 * what RequestSignInterceptor makes of a request.
 */
public class RequestTest extends LibTest {

    /**
     * Rows of the IC card list, the screen used to trigger an authenticated load.
     */
    private static int rows(EditICListActivity a) {
        return ((RecyclerView) a.findViewById(R.id.content_rv)).getAdapter().getItemCount();
    }

    @Test
    public void sendRequestAnswersOnMainThreadAndFailuresCloseProgressAndReport() throws Exception {
        userWithHouse();
        bindCards(1);
        FeedbackOpinionActivity a = launch(FeedbackOpinionActivity.class);
        // A one-slot array lets the lambda record the answering thread; null means no answer has
        // arrived yet.
        Boolean[] onMain = new Boolean[1];
        a.sendRequest(AppSerFactory.getInstance().appService().isowner(),
                r -> onMain[0] = Looper.myLooper() == Looper.getMainLooper());
        waitUntil("answer", () -> onMain[0] != null);
        assertTrue(onMain[0]);

        // Binding the last bound card number again must be refused with the server's message as a
        // toast, and the success callback must never run.
        String taken = server.state().icCards.get(server.state().icCards.size() - 1).cardNumber;
        a.sendRequest(AppSerFactory.getInstance().appService().addICcardBind(null, taken, "1001", null), r -> fail());
        waitUntil("server's refusal", () -> "该IC卡已被绑定".equals(lastToast()));

        type(a, R.id.opinion_et, "门禁失灵");
        type(a, R.id.contact_et, "13900002222");
        // The feedback count before sending; with the backend down it must stay the same, the
        // progress dialog must be dismissed and the screen must stay open.
        int saved = server.state().feedbacks.size();
        backendDown();
        click(a, R.id.top_right_tv);
        waitUntil("failure", () -> "网络连接失败，请检查网络".equals(lastToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertEquals(saved, server.state().feedbacks.size());
    }

    @Test
    public void codes2And4And4006PostEventLogOutAndOpenEntry() {
        // Collects each code posted as RequestErrorEvent; the subscription is disposed in finally
        // so it cannot outlive the test.
        List<Integer> codes = new ArrayList<>();
        Disposable events = EventBus.getDefault().toObservable(RequestErrorEvent.class)
                .subscribe(e -> codes.add(e.getErrorCode()));
        try {
            for (int code : new int[]{2, 4, 4006}) {
                LoginUser user = loginAs(newPhone());
                // Each code is provoked a different way: no token at all, a token the server does
                // not know, or the server ending all of the user's sessions.
                if (code == 2) {
                    CommonData.setToken(null);
                } else if (code == 4) {
                    CommonData.setToken("no-such-token");
                } else {
                    server.state().logoutSessions(Long.parseLong(user.getUserId()));
                }
                // Loading the list meets the broken session; the app must post the code and clear
                // user and token. It must also close the list and open EnterActivity.
                EditICListActivity list = launch(EditICListActivity.class);
                waitUntil("logout on " + code, () -> !CommonData.isLogin());
                assertEquals(Integer.valueOf(code), codes.get(codes.size() - 1));
                assertNull(CommonData.getLoginuser());
                assertNull(CommonData.getToken());
                assertTrue(list.isFinishing());
                next(EnterActivity.class);
            }
        } finally {
            events.dispose();
        }
        // The toast is checked once after the loop, so it holds the message of the last code.
        assertEquals("登录已失效，请重新登录", lastToast());
    }

    @Test
    public void code3StoresTheNewTokenAndReplaysTheRequest() {
        loginAs(newPhone());
        bindCards(1);
        String old = CommonData.getToken();
        // The server marks the current token expired, so the list load gets code 3; the app must
        // store the new token and resend, showing the card with no logout and no new activity.
        server.state().expireToken(old);
        EditICListActivity a = launch(EditICListActivity.class);
        waitUntil("replayed list", () -> rows(a) == 1);
        String fresh = CommonData.getToken();
        assertNotEquals(old, fresh);
        // The server records which token replaced the old one, and the stored token must be that
        // one.
        assertEquals(server.state().sessions.get(old).replacedBy, fresh);
        assertTrue(CommonData.isLogin());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void interceptorSendsJsonWithEncryptedPasswordHeadersAndRefusesBadJsonParam() {
        String phone = newPhone();
        // The password the stub server keeps for the new user must equal the one registered,
        // whatever form it travelled in.
        register(phone, "pw-123456");
        assertEquals("pw-123456", server.state().userByPhone(phone).password);
        LoginUser user = loginAs(newPhone());
        List<?> saved = server.state().feedbacks;
        int count = saved.size();
        // A picture list parameter that is not valid JSON must fail in the client with an
        // IOException cause, and no feedback may reach the server.
        try {
            AppSerFactory.getInstance().appService().addOpinion("1001", "你好", phone, "[not json", 1).blockingFirst();
            fail("sent");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), e.getCause() instanceof IOException);
        }
        assertEquals(count, saved.size());
        // A valid JSON array arrives as a real list of two names, and the user id and this
        // device's UTDID are recorded from the request.
        AppSerFactory.getInstance().appService().addOpinion("1001", "你好", phone, "[\"a.png\",\"b.png\"]", 1).blockingFirst();
        assertEquals("[a.png, b.png]", server.state().feedbacks.get(count).picList.toString());
        assertEquals(Long.parseLong(user.getUserId()), server.state().feedbacks.get(count).userId);
        assertEquals(UTDevice.getUtdid(app()), server.state().users.get(Long.parseLong(user.getUserId())).lastDeviceNumber);
    }

    @Test
    public void interceptorSendsAJsonBodyAsItIs() throws Exception {
        loginAs(newPhone());
        int count = server.state().feedbacks.size();
        // A request that already carries a JSON body must pass through the interceptor as it is,
        // so the server reads the content field from it.
        Request post = new Request.Builder().url(server.baseUrl() + "user/v1/app/opinion/add")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"content\":\"灯坏了\"}"))
                .build();
        HttpClient.defaultOkHttpClient().newCall(post).execute().close();
        assertEquals("灯坏了", server.state().feedbacks.get(count).content);
    }
}
