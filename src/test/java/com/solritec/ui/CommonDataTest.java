/*
 * Checks that the login session kept by CommonData survives simulated process restarts. Each
 * restart() closes the DAO database, resets the process and runs the application's onCreate again.
 * The values are then read back through CommonData's static getters. One test goes through three
 * phases: a user with a house, then a different user without one, then logout, with a restart
 * after each.
 */
package com.solritec.ui;

import com.ralvaro.login.LoginUtil;
import com.solritec.LibTest;
import com.solritec.app.CommonApplication;
import com.solritec.ui.bean.LoginUser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session store: login user and house in the greenDAO database, token and flags in preferences. */
public class CommonDataTest extends LibTest {

    /** A process start: the database is opened anew and the static caches are empty. */
    private void restart() throws Exception {
        // The database is closed before the process reset, and onCreate runs last, so every value
        // read afterwards comes from the reopened store.
        CommonApplication.getInstances().getDaoSession().getDatabase().close();
        startAsNewProcess();
        app().onCreate();
    }

    @Test
    public void userAndHouseSurviveRestartsAndTheHouseStaysWithItsUser() throws Exception {
        LoginUser user = userWithHouse();
        String token = CommonData.getToken();
        CommonData.updateNickName("老王");
        restart();
        assertTrue(CommonData.isLogin());
        assertEquals(token, CommonData.getToken());
        assertEquals(user.getUserId(), CommonData.getUserid());
        assertEquals(user.getPhone(), CommonData.getPhone());
        assertEquals("老王", CommonData.getNickname());
        assertEquals("1001", CommonData.getCommunityId(app()));
        assertEquals("1001-1-1-101", CommonData.getHousingId());

        // Logging in as a new phone number must drop the earlier user's house. After the restart,
        // both the house and the community id are null, and asking for the community id leaves the
        // owner-application toast.
        LoginUser other = loginAs(newPhone());
        restart();
        assertEquals(other.getUserId(), CommonData.getUserid());
        assertNull(CommonData.getHouseBean());
        assertNull(CommonData.getCommunityId(app()));
        assertEquals("请先申请成为业主，再进行此操作", lastToast());

        // After logout and a restart, the login flag, the stored user and the token must all be
        // gone.
        LoginUtil.handLogout();
        restart();
        assertFalse(CommonData.isLogin());
        assertNull(CommonData.getLoginuser());
        assertNull(CommonData.getToken());
    }
}
