/*
 * Drives the registration screen, opened from the entry screen's register link, against the stub
 * server. One test registers a new phone with the SMS code the server recorded, then reopens the
 * screen to check that the code button's cooldown carried over. The other test walks the input
 * checks one by one, submits a wrong code and opens the agreement. Each test uses a fresh phone
 * number, so no earlier user with that phone can get in the way.
 */
package com.ralvaro.login;

import android.os.Looper;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.ui.RegistrationAgreementActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: registration with an SMS code, from the entry screen. */
public class RegisterActivityTest extends EntryJobTest {

    @Test
    public void registersWithSmsCodeAndKeepsTheCooldown() {
        String phone = newPhone();
        RegisterActivity register = openRegister();
        type(register, R.id.account_et, phone);
        click(register, R.id.get_code_tv);
        // Waits for two things: the server has recorded a code for this phone, and the button is
        // disabled. The cooldown has therefore started before the code is typed.
        waitUntil("code sent", () -> server.lastSmsCode(phone) != null && !register.findViewById(R.id.get_code_tv).isEnabled());
        type(register, R.id.code_et, server.lastSmsCode(phone));
        type(register, R.id.password_et, "abc12345");
        click(register, R.id.register_btn);
        waitToast("注册成功");
        assertTrue(register.isFinishing());
        // Checks the server side as well as the toast: a user now exists under this phone, holding
        // the typed password.
        assertEquals("abc12345", server.state().userByPhone(phone).password);

        // The cooldown is kept across reopening the screen and ends after 60 s.
        RegisterActivity again = openRegister();
        TextView codeButton = again.findViewById(R.id.get_code_tv);
        assertFalse(codeButton.isEnabled());
        // Advances the main looper's clock by 61 s, one second past the 60 s cooldown, so the last
        // countdown tick has run and the button is back on its idle label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());
    }

    @Test
    public void checksInputRefusesAWrongCodeAndOpensTheAgreement() {
        String phone = newPhone();
        RegisterActivity register = openRegister();
        // With no phone typed, the code button answers with the phone-format hint.
        clickToast(register, R.id.get_code_tv, "请输入正确的手机号码");
        // Each click triggers one check, in the order the screen applies them: empty phone, bad
        // format, no code, no password, short password. Every step fixes only the previous
        // complaint, so the next one shows.
        clickToast(register, R.id.register_btn, "请输入手机号码");
        type(register, R.id.account_et, "1234");
        clickToast(register, R.id.register_btn, "请输入正确格式的手机号码");
        type(register, R.id.account_et, phone);
        clickToast(register, R.id.register_btn, "请输入验证码");
        type(register, R.id.code_et, "000000");
        clickToast(register, R.id.register_btn, "请输入密码");
        type(register, R.id.password_et, "abc");
        clickToast(register, R.id.register_btn, "请输入至少6位数的数字或字母密码");

        click(register, R.id.get_code_tv);
        waitUntil("code sent", () -> server.lastSmsCode(phone) != null);
        // Chooses a code that always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(register, R.id.code_et, server.lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        type(register, R.id.password_et, "abc12345");
        click(register, R.id.register_btn);
        waitToast("验证码错误");
        assertFalse(register.isFinishing());
        // The refused attempt left no user behind on the server.
        assertNull(server.state().userByPhone(phone));

        click(register, R.id.registrationAgreement);
        // The default of -1 makes a missing loadType extra fail the assert; the agreement must be
        // opened with 0.
        assertEquals(0, next(RegistrationAgreementActivity.class).getIntent().getIntExtra("loadType", -1));
        assertFalse(register.isFinishing());
    }

    /**
     * Opens the entry screen, taps its register link and returns the registration activity that
     * this started.
     */
    private static RegisterActivity openRegister() {
        click(enter(), R.id.goto_register);
        return next(RegisterActivity.class);
    }
}
