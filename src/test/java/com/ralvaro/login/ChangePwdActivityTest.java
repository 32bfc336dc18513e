/*
 * Tests setting a new password with an SMS code, both from login and from account security. In the
 * forgot path the account field is typed in. In the change path it is prefilled and locked, and
 * the input checks run before any request. setPassword asks the stub server for a code, then reads
 * it back and submits it; assertWorksOnlyWith logs in through the service to check the new
 * password and the refusal of the old one.
 */
package com.ralvaro.login;

import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.user.AccountSecurityActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J9: a new password set with an SMS code, from login ("forgot") and from account security ("change"). */
public class ChangePwdActivityTest extends EntryJobTest {

    @Test
    public void forgotPasswordFromLogin() {
        String phone = newPhone();
        register(phone, "secret123");
        click(enter(), R.id.goto_login);
        LoginActivity login = next(LoginActivity.class);
        click(login, R.id.forget_password_tv);
        ChangePwdActivity change = next(ChangePwdActivity.class);
        assertEquals("忘记密码", text(change, R.id.title_tv));
        // When the password is forgotten, the account field is editable.
        assertTrue(change.findViewById(R.id.account_et).isFocusable());
        type(change, R.id.account_et, phone);
        setPassword(change, phone, "newpass77");
        assertWorksOnlyWith(phone, "newpass77", "secret123");
    }

    @Test
    public void changePasswordFromAccountSecurity() {
        String phone = newPhone();
        loginAs(phone);
        AccountSecurityActivity security = fromMeTab(mainScreen(), R.id.account_security_container, AccountSecurityActivity.class);
        click(security, R.id.change_pwd_container);
        ChangePwdActivity change = next(ChangePwdActivity.class);
        assertEquals("修改密码", text(change, R.id.title_tv));
        assertEquals(phone, text(change, R.id.account_et));
        // When it is changed, the account is prefilled with the logged-in phone and cannot be
        // focused.
        assertFalse(change.findViewById(R.id.account_et).isFocusable());

        // Checks run in this order: code, password, length; only then is a request sent.
        clickToast(change, R.id.sure_btn, "请输入验证码");
        type(change, R.id.code_et, "000000");
        clickToast(change, R.id.sure_btn, "请输入密码");
        type(change, R.id.password_et, "short");
        clickToast(change, R.id.sure_btn, "请输入至少6位数的数字或字母密码");
        type(change, R.id.password_et, "newpass88");
        click(change, R.id.sure_btn);
        // A code that is not the one sent gets the server's refusal, and the screen stays open.
        waitToast("验证码错误");
        assertFalse(change.isFinishing());

        setPassword(change, phone, "newpass88");
        assertWorksOnlyWith(phone, "newpass88", "secret123");
    }

    private static void setPassword(ChangePwdActivity change, String phone, String password) {
        // The earlier code is kept so the wait can tell that a new code was sent; the button is
        // also disabled while it counts down.
        String before = server.lastSmsCode(phone);
        click(change, R.id.get_code_tv);
        waitUntil("code sent", () -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before)
                && !change.findViewById(R.id.get_code_tv).isEnabled());
        type(change, R.id.code_et, server.lastSmsCode(phone));
        type(change, R.id.password_et, password);
        click(change, R.id.sure_btn);
        waitToast("修改密码成功");
        assertTrue(change.isFinishing());
    }

    private static void assertWorksOnlyWith(String phone, String password, String old) {
        // A code of 0 means the login succeeded; the old password is refused with the server's
        // message.
        assertEquals(0, AppSerFactory.getInstance().appService().login(null, password, 1, phone).blockingFirst().code);
        assertEquals("账号或密码错误", AppSerFactory.getInstance().appService().login(null, old, 1, phone).blockingFirst().msg);
    }
}
