/*
 * Checks how the app reacts when a request's session is bad, using the save of a new nickname as
 * the request. The broken cases are set up by editing the stub server's session table or the app's
 * stored token before save is tapped. An aged session is handled differently: it is swapped for a
 * new token and the save is replayed. The last test checks that logging out from account
 * management clears the login and closes the screens behind it.
 */
package com.ralvaro.login;

import android.content.Intent;

import com.ralvaro.R;
import com.ralvaro.main.MainActivity;
import com.ralvaro.ui.EnterActivity;
import com.ralvaro.user.AccountManagerActivity;
import com.ralvaro.user.ChangeNicknameActivity;
import com.solritec.ui.CommonData;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1's handling of every request's session errors, and logging out from account management. */
public class SessionTest extends EntryJobTest {

    /** Logged in, account management → change nickname, the name typed: the save is the request. */
    private static ChangeNicknameActivity nicknameScreen(String phone) {
        loginAs(phone);
        click(launch(AccountManagerActivity.class), R.id.nickname_container);
        ChangeNicknameActivity screen = next(ChangeNicknameActivity.class);
        type(screen, R.id.nickname_et, "新昵称");
        return screen;
    }

    @Test
    public void tokenErrorsLogOutToTheEntryScreen() {
        // Each code names one way of breaking the session, matching the branches below: 2 drops
        // the app's token, 4 deletes the server session, 4006 marks it retired. Every pass logs in
        // a new phone.
        for (int code : new int[]{2, 4, 4006}) {
            String phone = newPhone();
            ChangeNicknameActivity screen = nicknameScreen(phone);
            State.Session session = server.state().sessions.get(CommonData.getToken());
            if (code == 2) {
                CommonData.setToken(null);
            } else if (code == 4) {
                server.state().sessions.remove(session.token);
            } else {
                session.retired = true;
            }
            click(screen, R.id.save_tv);
            // Waits until some activity start is queued; the next lines take that start and check
            // it is the entry screen.
            waitUntil("entry screen after code " + code, () -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent entry = shadowOf(app()).getNextStartedActivity();
            assertEquals(EnterActivity.class.getName(), entry.getComponent().getClassName());
            // The flag is tested with a bitwise and, because other flags may be set alongside
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((entry.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // Each code has its own toast; the nested conditional picks the expected text for the
            // current code.
            assertEquals(code == 2 ? "请先登录" : code == 4 ? "登录信息无效，请重新登录" : "登录已失效，请重新登录", lastToast());
            assertFalse(CommonData.isLogin());
            assertNull(CommonData.getLoginuser());
            assertTrue(screen.isFinishing());
            // The refused save must not have reached the server's user record.
            assertNotEquals("新昵称", server.state().userByPhone(phone).nickName);
        }
    }

    @Test
    public void expiredTokenIsReplacedAndTheRequestReplayed() {
        String phone = newPhone();
        ChangeNicknameActivity screen = nicknameScreen(phone);
        State.Session session = server.state().sessions.get(CommonData.getToken());
        // Moves the session's creation time back 30 days (30 × 24 × 3600 × 1000 = 2,592,000,000
        // ms), which ages the token past expiry without removing or retiring it.
        session.created -= 30L * 24 * 3600 * 1000;
        click(screen, R.id.save_tv);
        waitUntil("nickname saved", screen::isFinishing);
        assertEquals("新昵称", server.state().userByPhone(phone).nickName);
        // The app now holds the token the server recorded as the old session's replacement. The
        // replayed save updated both the server record and the cached login user.
        assertEquals(session.replacedBy, CommonData.getToken());
        assertTrue(CommonData.isLogin());
        assertEquals("新昵称", CommonData.getLoginuser().getNickName());
    }

    @Test
    public void logoutClearsTheSessionAndLeavesNoMainScreenBehind() {
        loginAs(newPhone());
        MainActivity main = mainScreen();
        AccountManagerActivity account = fromMeTab(main, R.id.user_info_container, AccountManagerActivity.class);
        click(account, R.id.logout_btn);
        next(EnterActivity.class);
        assertFalse(CommonData.isLogin());
        assertNull(CommonData.getLoginuser());
        assertNull(CommonData.getToken());
        // The main screen under the account screen must finish too, so that going back from the
        // entry screen finds no logged-in screen.
        assertTrue(account.isFinishing() && main.isFinishing());
    }
}
