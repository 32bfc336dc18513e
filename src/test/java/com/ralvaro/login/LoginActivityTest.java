/*
 * Tests password login from the entry screen. A right password opens the main screen, closes both
 * entry screens, and stores the session, the user and the phone but not the password, then signs
 * in to the IM. Input is checked in a fixed order, consent first, and then the server's refusal is
 * shown. The protocol links open their screen.
 */
package com.ralvaro.login;

import com.ralvaro.R;
import com.ralvaro.main.MainActivity;
import com.ralvaro.ui.EnterActivity;
import com.ralvaro.ui.ProtocolMenuActivity;
import com.solritec.preference.CommonPreference;
import com.solritec.ui.CommonData;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6/J7: password login from the entry screen, and the session it stores. */
public class LoginActivityTest extends EntryJobTest {

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheMainScreen() {
        String phone = newPhone();
        register(phone, "abc12345");
        EnterActivity enter = enter();
        click(enter, R.id.goto_login);
        LoginActivity login = next(LoginActivity.class);
        // Tapping the consent row is required before a login is sent.
        click(login, R.id.login_protocol_lin);
        type(login, R.id.account_et, phone);
        type(login, R.id.password_et, "abc12345");
        click(login, R.id.login_btn);
        // The main screen starts only after the server answers, so the test waits for any start
        // and then checks its class.
        waitUntil("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        next(MainActivity.class);
        assertTrue(login.isFinishing() && enter.isFinishing());

        assertTrue(CommonData.isLogin());
        // The stored token maps on the server to a session of the user with this phone.
        assertEquals(server.state().userByPhone(phone).userId, server.state().sessions.get(CommonData.getToken()).userId);
        assertEquals(phone, CommonData.getLoginuser().getPhone());
        // The account is kept in preferences, but no password is stored.
        assertEquals(phone, CommonPreference.getString("user_account", null));
        assertNull(CommonPreference.getString("user_password", null));
        // IM sign-in is checked through the log lines under the "融云连接" tag, since it completes
        // asynchronously.
        waitUntil("IM signed in", () -> ShadowLog.getLogsForTag("融云连接").stream().anyMatch(l -> l.msg.contains("成功")));
    }

    @Test
    public void checksConsentAndInputAndShowsTheServersRefusal() {
        String phone = newPhone();
        register(phone, "abc12345");
        click(enter(), R.id.goto_login);
        LoginActivity login = next(LoginActivity.class);
        // Each click stops at the first failing check: consent, phone present, phone format,
        // password present, length.
        clickToast(login, R.id.login_btn, "请先阅读并且同意APP相关协议");
        click(login, R.id.login_protocol_lin);
        clickToast(login, R.id.login_btn, "请输入手机号码");
        type(login, R.id.account_et, "2380000");
        clickToast(login, R.id.login_btn, "请输入正确格式的手机号码");
        type(login, R.id.account_et, phone);
        clickToast(login, R.id.login_btn, "请输入密码");
        type(login, R.id.password_et, "ab1");
        clickToast(login, R.id.login_btn, "请输入至少6位数的数字或字母密码");
        type(login, R.id.password_et, "wrong999");
        click(login, R.id.login_btn);
        waitToast("账号或密码错误");
        assertFalse(CommonData.isLogin() || login.isFinishing());
        assertNull(CommonData.getLoginuser());

        // Both protocol links open ProtocolMenuActivity.
        click(login, R.id.login_user_protocol);
        next(ProtocolMenuActivity.class);
        click(login, R.id.login_privacy_protocol);
        next(ProtocolMenuActivity.class);
    }
}
