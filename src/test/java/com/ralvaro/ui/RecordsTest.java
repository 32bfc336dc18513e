/*
 * Checks the household record screens opened from the service tab's "more" menu against the stub
 * server's state. Before the screens open, the member test raises member1's unlock entries to at
 * least twelve. It does this by logging in as that member and calling homeUnlock, then logs the
 * owner back in so the screens are seen from the owner's side. A first page of ten rows is
 * expected, and pullUp asks for the next page.
 */
package com.ralvaro.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.http.AppService;
import com.ralvaro.login.LoginUtil;
import com.solritec.ui.CommonData;

import org.junit.Test;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Member door records and one member's entries (app J19–J20), visitor records (app J21), each paged. */
public class RecordsTest extends HouseholdTest {

    /** Opens an entry of the service tab's "more" menu. */
    private static void more(String entry) {
        // Index 1 is the service tab. The popup entry is found by its text, and tap climbs to the
        // nearest clickable parent.
        tapOnMainTab(1, R.id.more_iv);
        tap(shadowOf(app()).getLatestPopupWindow().getContentView(), entry);
    }

    /**
     * Throws ClassCastException if the view with that id in the row is not a TextView.
     */
    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void memberRecordsListedAndAMembersEntriesPaged() {
        loginHousehold();
        // homeUnlock is called with the device code of the owner's unit, found through the room
        // for the picked housing id.
        String door = server.state().rooms.get(CommonData.getHousingId()).unit.deviceCode;
        int entries = 0;
        // Counts under the same lock that HouseholdTest holds while changing the state.
        synchronized (server.state()) {
            for (State.Unlock unlock : server.state().unlocks) {
                entries += unlock.userId == member1.userId ? 1 : 0;
            }
        }
        AppService service = AppSerFactory.getInstance().appService();
        LoginUtil.handLogin(member1.phone, "secret123", service.login(null, "secret123", 1, member1.phone).blockingFirst().data);
        // Tops the count up to twelve; with three entries already there, nine more unlocks are
        // made. Twelve is more than a page of ten, so a second page must exist.
        for (; entries < 12; entries++) {
            service.homeUnlock(door).blockingFirst();
        }
        // loginOwner now takes its stored-phone branch, and member1 is already set, so no new
        // members are added.
        loginHousehold();

        more("成员记录");
        MemberRecordActivity members = next(MemberRecordActivity.class);
        RecyclerView list = members.findViewById(R.id.content_rv);
        // The list counts as loaded only once member2 appears, so member1's row is in it as well.
        waitUntil("members", () -> rowWith(list, member2.phone) != null);
        View row = rowWith(list, member1.phone);
        assertEquals(member1.nickName, shown(row, R.id.name_tv));

        row.performClick();
        SubMemberRecordActivity member = next(SubMemberRecordActivity.class);
        assertEquals(member1.nickName + "的进门记录", text(member, R.id.title_tv));
        RecyclerView doors = member.findViewById(R.id.content_rv);
        waitUntil("first page", () -> doors.getAdapter().getItemCount() == 10);
        // The newest unlock is the last one in the server's list, and it must head the first page.
        assertEquals(server.state().unlocks.get(server.state().unlocks.size() - 1).gateName, shown(rows(doors).get(0), R.id.gate_name_tv));
        pullUp(member, doors);
        // entries changes in the loop, so the lambda needs a final copy. The second page brings
        // the total to at most twenty: twelve entries give 12, and thirty would give 20.
        final int all = entries;
        waitUntil("second page", () -> doors.getAdapter().getItemCount() == Math.min(20, all));
    }

    @Test
    public void visitorRecordsPagedWithTheirOutcome() {
        loginAs(newPhone());
        AppService service = AppSerFactory.getInstance().appService();
        // Adds ten message visits, then one unanswered call and one answered call, for twelve in
        // all. The second page therefore adds two rows.
        for (int i = 0; i < 10; i++) {
            service.addVisit(null, 0, "1001", "U-1001-1-1", "01010101", "留言" + i, "null", 0).blockingFirst();
        }
        service.addVisit(null, 0, "1001", "U-1001-1-1", "01010102", null, "null", 0).blockingFirst();
        service.addVisit("1", 42, "1001", "U-1001-1-1", "01010201", null, "null", 1).blockingFirst();

        more("访客记录");
        VisitorRecordActivity visitors = next(VisitorRecordActivity.class);
        RecyclerView list = visitors.findViewById(R.id.content_rv);
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);
        // Newest first: the answered call comes first, then the unanswered one, then the last
        // message visit.
        assertEquals("呼叫房号：01010201", shown(rows(list).get(0), R.id.dial_number_tv));
        assertEquals("已接听", shown(rows(list).get(0), R.id.state_tv));
        assertEquals("未接听", shown(rows(list).get(1), R.id.state_tv));
        assertEquals("留言：留言9", shown(rows(list).get(2), R.id.state_tv));
        pullUp(visitors, list);
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 12);
        // Scrolls to the last row so that the oldest visit's row is bound before it is searched.
        list.scrollToPosition(11);
        assertNotNull(rowWith(list, "留言：留言0"));
    }
}
