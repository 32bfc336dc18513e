/*
 * Drives the home tab of a Robolectric-hosted main screen against the stub server, checking
 * results both on screen and in the server's recorded state. The first test has a resident pick a
 * house and checks that the community follows the choice on every tab. It then checks that a door
 * row sends an unlock, and that the unlock is refused once the membership is removed. The second
 * test covers the banners and the unread mark, cleared by server-side reads plus a ReadMsgEvent,
 * and the scan button, which routes a scanned device code to the call panel.
 */
package com.ralvaro.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.callvideo.InputCallNumActivity;
import com.ralvaro.callvideo.bean.CommunityAccessCtlBuVO;
import com.ralvaro.im.bean.ReadMsgEvent;
import com.ralvaro.main.HomeFragment;
import com.ralvaro.main.LifeCircleFragment;
import com.ralvaro.main.MainActivity;
import com.ralvaro.main.ResidentTest;
import com.ralvaro.main.ServiceFragment;
import com.solritec.baselib.event.EventBus;
import com.solritec.ui.CommonData;

import org.junit.Test;

import io.rong.imkit.RongIM;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 home tab and J16 house choice. */
public class HomeTest extends ResidentTest {

    @Test
    public void chosenHouseServesEveryTabAndItsDoorsOpen() {
        // The house is added before the main screen starts, so the house list loaded later already
        // holds it.
        loginResident();
        addHouse("1002-1-1-202");
        MainActivity main = startMain();
        HomeFragment home = tab(main, HomeFragment.class);
        RecyclerView doors = (RecyclerView) view(home, R.id.content_rv);
        // Before any choice the label shows its placeholder text and the door list is empty.
        assertEquals("请选择小区", ((TextView) view(home, R.id.house_tv)).getText().toString());
        assertEquals(0, doors.getAdapter().getItemCount());

        click(home.getView(), R.id.house_tv);
        SelectHouseActivity select = next(SelectHouseActivity.class);
        RecyclerView houses = select.findViewById(R.id.content_rv);
        // The list loads asynchronously, so the count is polled instead of read at once; row 1 is
        // the house whose community "1002" the next assertions expect.
        waitUntil("the user's houses", () -> houses.getAdapter().getItemCount() == 2);
        clickRow(houses, 1);
        // Picking a row both closes the chooser and stores the community id in CommonData.
        assertTrue(select.isFinishing());
        assertEquals("1002", CommonData.getCommunityId());

        // Doors reload for the chosen community only after the choice, so this waits on the list
        // held from before.
        waitUntil("the community's doors", () -> doors.getAdapter().getItemCount() == 2);
        assertEquals("翠湖苑", ((TextView) view(home, R.id.house_tv)).getText().toString());
        assertEquals("翠湖苑", ((TextView) view(tab(main, LifeCircleFragment.class), R.id.title_tv)).getText().toString());
        ServiceFragment service = tab(main, ServiceFragment.class);
        // The banner pager has no adapter until its request answers, so the null check must come
        // before the count.
        waitUntil("the community's banner", () -> ((ViewPager) view(service, R.id.banner_pager)).getAdapter() != null
                && ((ViewPager) view(service, R.id.banner_pager)).getAdapter().getCount() == 1);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting tab 1 in the TabLayout moves the ViewPager to page 1, which shows the two
        // widgets are linked.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());

        // The count is taken first because the server state is shared; with 3 earlier unlocks, the
        // new one is read from index 3.
        int unlocks = server.state().unlocks.size();
        clickRow(doors, 0);
        waitUntil("unlock", () -> "开门成功".equals(lastToast()));
        assertEquals(unlocks + 1, server.state().unlocks.size());
        State.Unlock unlock = server.state().unlocks.get(unlocks);
        assertEquals("G-1002-M", unlock.deviceCode);
        assertEquals(CommonData.getUserid(), String.valueOf(unlock.userId));

        // The server state is locked while it is changed, and the membership is removed so that
        // the second click has to be refused.
        synchronized (server.state()) {
            server.state().memberships.removeIf(m -> m.houseId.equals("1002-1-1-202") && m.userId == unlock.userId);
        }
        clickRow(doors, 0);
        waitUntil("refusal", () -> "您不是该门禁所在楼栋或小区的住户，无法开门".equals(lastToast()));
        // A refused click records no unlock, so the count stays one above the starting value.
        assertEquals(unlocks + 1, server.state().unlocks.size());
    }

    @Test
    public void bannersMessagesAndScan() {
        residentWithHouse();
        MainActivity main = startMain();
        HomeFragment home = tab(main, HomeFragment.class);
        ViewPager banners = (ViewPager) view(home, R.id.banner_pager);
        // Both banners and the unread mark load asynchronously, so the test waits for both before
        // reading the count.
        waitUntil("banners and unread mark", () -> banners.getAdapter() != null && view(home, R.id.tip_iv).getVisibility() == View.VISIBLE);
        assertEquals(server.state().seed.serviceBanners.size(), banners.getAdapter().getCount());

        // The counter on the RongIM class rises by one each time the conversation list is opened,
        // so it is read before the click and compared after.
        int lists = RongIM.conversationListStarts;
        click(home.getView(), R.id.msg_iv);
        assertEquals(lists + 1, RongIM.conversationListStarts);
        State.User user = serverUser();
        // Read keys are "type:id" strings, with 1 for system messages and 2 for the property
        // messages of community 1001; every seeded message is marked read under the lock.
        synchronized (server.state()) {
            for (State.MsgS m : server.state().seed.systemMessages) {
                user.reads.add("1:" + m.messageId);
            }
            for (State.MsgS m : server.state().communities.get("1001").propertyMessages) {
                user.reads.add("2:" + m.messageId);
            }
        }
        // The event makes the home tab check unread state again, and the mark hides only because
        // every message is now read.
        EventBus.getDefault().post(new ReadMsgEvent(1, "1"));
        waitUntil("unread mark gone", () -> view(home, R.id.tip_iv).getVisibility() == View.GONE);

        // Already recorded starts are cleared, so only what the scan clicks start is inspected.
        shadowOf(app()).clearNextStartedActivities();
        // With no app resolving the scan action, the click only shows a toast.
        click(home.getView(), R.id.saosao_iv);
        assertEquals("请先安装扫码应用", lastToast());
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        // A resolver is registered for the scan action so the next click launches it for a result.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(scan, scanner);
        click(home.getView(), R.id.saosao_iv);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(scan.getAction(), asked.getAction());
        // The scanner's answer is fed back with a device code in the "SCAN_RESULT" extra.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "U-1001-1-1"));
        // The scan request may still be queued ahead of the call panel, so it is popped and the
        // loop waits for the next start.
        waitUntil("door unit's call panel", () -> {
            Intent started = shadowOf(app()).peekNextStartedActivity();
            if (started != null && scan.getAction().equals(started.getAction())) {
                shadowOf(app()).getNextStartedActivity(); // the scan request, already checked above
                return false;
            }
            return started != null;
        });
        // The call intent is only peeked, so that next() can still take it and check its class.
        Intent call = shadowOf(app()).peekNextStartedActivity();
        assertEquals("U-1001-1-1", call.getStringExtra("deviceCode"));
        CommunityAccessCtlBuVO unit = call.getParcelableExtra("budingUnitInfo");
        assertEquals("1001", unit.getCommunityId());
        next(InputCallNumActivity.class);
    }
}
