/*
 * Checks the entry screen's links, the consent toggle that gates WeChat login and the IM start,
 * and the app's two WeChat callback screens. answerFromWeChat imitates WeChat: it packs a response
 * into the SDK's message channel and then builds the callback screen from the intent that was
 * started. Whether a package named as WeChat is installed decides whether login toasts or sends an
 * auth request.
 */
package com.ralvaro.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.ly.hrmj.wxapi.WXEntryActivity;
import com.ralvaro.R;
import com.ralvaro.login.EntryJobTest;
import com.ralvaro.login.LoginActivity;
import com.ralvaro.login.RegisterActivity;
import com.ralvaro.main.MainActivity;
import com.ralvaro.wxapi.event.WeixinLoginEvent;
import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.preference.BaseLibPrefrence;
import com.solritec.ui.CommonData;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4 entry screen (reached from the splash when logged out) and J5 WeChat callbacks. */
public class EnterActivityTest extends EntryJobTest {

    @Test
    public void linksConsentToggleAndWeChatWithoutItsApp() {
        // The entry screen stays open, so each link is clicked on the same instance and must start
        // its own screen.
        EnterActivity enter = enter();
        click(enter, R.id.goto_login);
        next(LoginActivity.class);
        click(enter, R.id.goto_register);
        next(RegisterActivity.class);
        click(enter, R.id.enter_protocol_user);
        next(ProtocolMenuActivity.class);
        click(enter, R.id.enter_protocol_privacy);
        next(ProtocolMenuActivity.class);

        // Before consent, WeChat login only toasts, and the IM SDK has written no log, so it has
        // not started.
        clickToast(enter, R.id.wechat_login, "请先阅读并且同意APP相关协议");
        assertTrue(ShadowLog.getLogsForTag("RongIM").isEmpty());
        // Consenting stores the status, and the IM SDK's first log is "init".
        click(enter, R.id.enter_protocol_lin);
        assertTrue(BaseLibPrefrence.getProtocolStatus(app()));
        assertEquals("init", ShadowLog.getLogsForTag("RongIM").get(0).msg);
        // Without WeChat installed, login toasts and starts nothing.
        clickToast(enter, R.id.enter_login_lin, "您还未安装微信客户端");
        assertTrue(shadowOf(app()).peekNextStartedActivity() == null);
        // A second click on the toggle withdraws consent.
        click(enter, R.id.enter_protocol_lin);
        assertFalse(BaseLibPrefrence.getProtocolStatus(app()));
    }

    @Test
    public void weChatLoginOpensTheMainScreen() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package under WeChat's name lets login go on to send the auth request.
        shadowOf(app().getPackageManager()).installPackage(weChat);
        EnterActivity enter = enter();
        click(enter, R.id.enter_protocol_lin);
        click(enter, R.id.wechat_login);
        // The intent goes to WeChat's package and carries a SendAuth request with the
        // snsapi_userinfo scope.
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(sent.getExtras()).scope);

        // A unique code, so the server user can later be matched by its stored wxCode.
        String code = "wx-" + newPhone();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        assertTrue(answerFromWeChat(com.ralvaro.wxapi.WXEntryActivity.class, resp).isFinishing());
        waitUntil("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        next(MainActivity.class);
        assertTrue(enter.isFinishing() && CommonData.isLogin());
        // The server stored the code on the newly logged-in user.
        assertEquals(code, server.state().users.get(Long.valueOf(CommonData.getLoginuser().getUserId())).wxCode);
        // Waits for the IM connection log that reports success.
        waitUntil("IM signed in", () -> ShadowLog.getLogsForTag("融云连接").stream().anyMatch(l -> l.msg.contains("成功")));
    }

    @Test
    public void weChatCallbacksPostTheLoginAndToastTheRest() {
        List<String> codes = new ArrayList<>();
        // Collects every code posted on the event bus, so each screen's login answer can be
        // checked.
        Disposable sub = EventBus.getDefault().toObservable(WeixinLoginEvent.class).subscribe(e -> codes.add(e.code));
        // Both callback classes, in different packages, must behave alike.
        for (Class<? extends Activity> screen : new Class[]{WXEntryActivity.class, com.ralvaro.wxapi.WXEntryActivity.class}) {
            SendAuth.Resp login = new SendAuth.Resp();
            // The class name is used as the code, so the posted code shows which screen handled
            // it.
            login.code = screen.getName();
            assertTrue(answerFromWeChat(screen, login).isFinishing());
            assertEquals(screen.getName(), codes.get(codes.size() - 1));
            toasts(screen, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK, "微信分享成功");
            toasts(screen, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL, "取消了微信分享");
            toasts(screen, new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL, "取消了微信登录");
            // A denied auth shows two toasts, the denial and then the cancel message.
            toasts(screen, new SendAuth.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED, "拒绝授权微信登录", "取消了微信登录");
        }
        sub.dispose();
    }

    private static void toasts(Class<? extends Activity> screen, BaseResp resp, int errCode, String... texts) {
        // Resets the toast record first, so the count covers only this answer; texts lists the
        // expected toasts in order.
        ShadowToast.reset();
        resp.errCode = errCode;
        assertTrue(answerFromWeChat(screen, resp).isFinishing());
        assertEquals(texts.length, ShadowToast.shownToastCount());
        assertEquals(texts[texts.length - 1], lastToast());
        assertTrue(ShadowToast.showedToast(texts[0]));
    }

    /** What WeChat does with an answer: sends it to the app's callback screen through the SDK's message channel. */
    private static Activity answerFromWeChat(Class<? extends Activity> screen, BaseResp resp) {
        // Addresses the app's callback class and bundles the response with the token that marks it
        // as a message; send must succeed, and the activity it started is built from its intent.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = screen.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        assertTrue(MMessageActV2.send(app(), args));
        return Robolectric.buildActivity(screen, shadowOf(app()).getNextStartedActivity()).setup().get();
    }
}
