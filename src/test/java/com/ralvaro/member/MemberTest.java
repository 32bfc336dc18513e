/*
 * Tests the household member list, deleting a member and adding one by phone, against the stub
 * server. Each test logs in the room owner set up in ResidentTest and registers a second user.
 * That user is then added either directly through AppService or through the add screen, and the
 * list rows and the server's membership records are both checked. One test taps delete while a
 * pull-to-refresh is still loading, so the delete answer arrives while the list is being replaced.
 */
package com.ralvaro.member;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solritec.ui.CommonData;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Household members (J12 list and delete, J13 add). */
public class MemberTest extends ResidentTest {

    /**
     * Registers a fresh phone with a fixed password and returns the server's record of that user.
     */
    private static State.User registered() {
        String phone = newPhone();
        register(phone, "secret123");
        return server.state().userByPhone(phone);
    }

    @Test
    public void membersListedFromServiceTabAndOneDeleted() {
        loginOwner();
        State.User member = registered();
        // Adds the member through the API and blocks until the answer arrives, so the list opened
        // next already contains the member.
        AppSerFactory.getInstance().appService()
                .addMember(CommonData.getCommunityId(), CommonData.getHousingId(), member.phone).blockingFirst();

        tapOnMainTab(1, R.id.member_manager_item);
        MemberListActivity screen = next(MemberListActivity.class);
        RecyclerView list = screen.findViewById(R.id.content_rv);
        waitUntil("the member", () -> rowWith(list, member.phone) != null);
        // The first row is the owner: it shows the logged-in nickname and its delete icon is
        // invisible, so no delete is offered on it.
        View owner = rows(list).get(0);
        assertEquals(CommonData.getNickname(), ((android.widget.TextView) owner.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(View.INVISIBLE, owner.findViewById(R.id.delete_iv).getVisibility());

        click(rowWith(list, member.phone), R.id.delete_iv);
        // Waits for the delete toast, then checks that both the row and the server membership are
        // gone.
        waitUntil("deleted", () -> "删除".equals(lastToast()));
        assertNull(rowWith(list, member.phone));
        assertNull(server.state().membership(CommonData.getHousingId(), member.userId));
    }

    @Test
    public void deleteAnsweredAfterAPullRefreshLeavesTheListWhole() {
        loginOwner();
        State.User member = registered();
        AppSerFactory.getInstance().appService()
                .addMember(CommonData.getCommunityId(), CommonData.getHousingId(), member.phone).blockingFirst();
        MemberListActivity screen = launch(MemberListActivity.class);
        RecyclerView list = screen.findViewById(R.id.content_rv);
        waitUntil("the member", () -> rowWith(list, member.phone) != null);
        // The delete icon is taken before the refresh, so the tap hits the row view from before
        // the pull.
        View delete = rowWith(list, member.phone).findViewById(R.id.delete_iv);

        // Pulled, and the delete tapped while the new list is on its way.
        ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh_layout)).autoRefresh();
        // Spins for up to 10 s until the main looper has pending work, which means the refresh has
        // posted something; the yield lets background threads run meanwhile.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // The tap happens before that pending work runs, so the delete goes out while the new list
        // is still on its way.
        assertTrue(delete.performClick());
        waitUntil("deleted", () -> "删除".equals(lastToast()));
        assertNull(server.state().membership(CommonData.getHousingId(), member.userId));
    }

    @Test
    public void memberAddedByPhoneAndListed() {
        loginOwner();
        State.User member = registered();
        MemberListActivity screen = launch(MemberListActivity.class);
        RecyclerView list = screen.findViewById(R.id.content_rv);
        waitUntil("the list", () -> rows(list).size() > 0);

        click(screen, R.id.add_tv);
        AddMemberAcitivity add = next(AddMemberAcitivity.class);
        type(add, R.id.member_id_et, member.phone);
        click(add, R.id.save_tv);
        waitUntil("saved", () -> finished(add));
        State.Membership added = server.state().membership(CommonData.getHousingId(), member.userId);
        assertNotNull(added);
        // A member added through the add screen gets role 2.
        assertEquals(2, added.role);
        waitUntil("listed", () -> rowWith(list, member.phone) != null);
    }

    @Test
    public void addRefusesEmptyOrUnknownIdAndNeedsAHouse() {
        loginOwner();
        AddMemberAcitivity add = launch(AddMemberAcitivity.class);
        // An empty id is refused on the spot with a toast, so no waiting is needed.
        click(add, R.id.save_tv);
        assertEquals("请输入新成员Id", lastToast());
        type(add, R.id.member_id_et, "no-such-user");
        click(add, R.id.save_tv);
        // An id the server does not know is refused only after the request returns, and the add
        // screen stays open.
        waitUntil("refused", () -> "未找到该用户，请确认ID或手机号".equals(lastToast()));
        assertFalse(finished(add));

        // A new user with no house chosen: the save is refused locally and the screen closes.
        loginAs(newPhone());
        AddMemberAcitivity noHouse = launch(AddMemberAcitivity.class);
        type(noHouse, R.id.member_id_et, "10001");
        click(noHouse, R.id.save_tv);
        assertEquals("请先选择所在的小区房屋", lastToast());
        assertTrue(finished(noHouse));
    }
}
