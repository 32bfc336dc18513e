/*
 * Exercises the service, community and Me tabs of the main screen and the Me tab's share action.
 * Each test logs in a new resident, finds the tab's fragment inside the main screen and taps its
 * entries. Every tap is checked against the short class name of the screen it started, read
 * through started(), which takes one queued start per call. The share test replaces the Me
 * fragment's WeChat SDK object with a proxy that records requests and forwards every call to the
 * original.
 */
package com.ralvaro.main;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralvaro.R;
import com.solritec.ui.CommonData;
import com.solritec.ui.LookPicActivity;
import com.solritec.ui.bean.LoginUser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 service tab, J22 community tab, J23 Me tab, J24 share. */
public class TabsTest extends ResidentTest {

    @Test
    public void serviceTabBannersEntriesAndMore() {
        residentWithHouse();
        ServiceFragment service = tab(startMain(), ServiceFragment.class);
        ViewPager banners = (ViewPager) view(service, R.id.banner_pager);
        List<State.BannerS> seeded = server.state().communities.get("1001").banners;
        // Waits until the banner pager's adapter holds as many pages as the server seeded for
        // community 1001.
        waitUntil("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == seeded.size());
        shadowOf(app()).clearNextStartedActivities();
        click(banners, R.id.banner);
        Intent pic = shadowOf(app()).getNextStartedActivity();
        assertEquals(LookPicActivity.class.getName(), pic.getComponent().getClassName());
        // The picture viewer receives all banner pictures as absolute URLs, starting with the
        // first seeded banner's.
        assertEquals(server.state().abs(seeded.get(0).picUrl), pic.getStringArrayListExtra("extra.pics").get(0));
        assertEquals(seeded.size(), pic.getStringArrayListExtra("extra.pics").size());

        int[] entries = {R.id.member_manager_item, R.id.online_payment_item, R.id.call_help_item,
                R.id.contact_property_item, R.id.owner_setting_item, R.id.housekeeping_service_item};
        String[] screens = {"MemberListActivity", "PayListActivity", "CallHelpActivity",
                "FeedbackOpinionActivity", "SettingAnswerActivity", "DevelopingActivity"};
        // Entries and screens are parallel arrays: tapping entry i must start screen i.
        for (int i = 0; i < entries.length; i++) {
            click(service.getView(), entries[i]);
            assertEquals(screens[i], started());
        }
        String[] more = {"VisitorRecordActivity", "MemberRecordActivity", "UserSettingActivity"};
        for (int i = 0; i < more.length; i++) {
            // The more popup is opened again for each item, and item i must start more[i].
            click(service.getView(), R.id.more_iv);
            clickPopupItem(i);
            assertEquals(more[i], started());
        }

        // A pager detaches a far page and attaches it again: the new view gets its banners too.
        FragmentManager fm = service.getFragmentManager();
        // Detaching and reattaching with commitNow recreates the fragment's view at once, as a
        // pager does for far pages. The new view's banner pager must then be filled again.
        fm.beginTransaction().detach(service).commitNow();
        fm.beginTransaction().attach(service).commitNow();
        ViewPager again = (ViewPager) view(service, R.id.banner_pager);
        waitUntil("banners on the new view", () -> again.getAdapter() != null && again.getAdapter().getCount() == seeded.size());
    }

    @Test
    public void communityTabNeighboursAndEntries() {
        residentWithHouse();
        LifeCircleFragment community = tab(startMain(), LifeCircleFragment.class);
        // Counts the distinct users with a membership in any 1001 house; this is the number the
        // neighbour counter must show.
        long residents = server.state().memberships.stream()
                .filter(m -> m.houseId.startsWith("1001-")).map(m -> m.userId).distinct().count();
        waitUntil("neighbours", () -> text(community, R.id.neighborhoo_num_tv).equals(residents + "人"));
        // At most six faces are drawn: 9 residents give 6 children, 4 residents give 4.
        assertEquals(Math.min(6, residents), ((ViewGroup) view(community, R.id.neighborhoo_face_layout)).getChildCount());
        assertEquals("阳光花园", text(community, R.id.title_tv));

        shadowOf(app()).clearNextStartedActivities();
        // The message popup's first item opens person selection and its second opens the contacts
        // screen.
        click(community.getView(), R.id.msg_iv);
        clickPopupItem(0);
        assertEquals("SelectPersonActivity", started());
        click(community.getView(), R.id.msg_iv);
        clickPopupItem(1);
        assertEquals("MyContactsActivity", started());
        click(community.getView(), R.id.my_neighborhood_layout);
        assertEquals("LifeCircleActivity", started());
    }

    @Test
    public void meTabShowsTheUserAndOpensEachEntry() {
        // This user has no house chosen, which the community entry and neighbourhood checks at the
        // end rely on.
        LoginUser user = loginAs(newPhone());
        MainActivity main = startMain();
        MeFragment me = tab(main, MeFragment.class);
        assertEquals(user.getNickName(), text(me, R.id.name_tv));
        assertEquals(user.getPhone(), text(me, R.id.phone_tv));
        assertEquals("V1.0.0", text(me, R.id.version_tv));

        int[] entries = {R.id.user_info_container, R.id.wallet_container, R.id.gran_list_container,
                R.id.release_container, R.id.account_security_container, R.id.customer_service_container,
                R.id.about_us_container, R.id.about_us_protocol};
        String[] screens = {"AccountManagerActivity", "WalletListActivity", "AuthListActivity", "MyPublishActivity",
                "AccountSecurityActivity", "FeedbackOpinionActivity", "AboutUsActivity", "ProtocolMenuActivity"};
        shadowOf(app()).clearNextStartedActivities();
        for (int i = 0; i < entries.length; i++) {
            click(me.getView(), entries[i]);
            assertEquals(screens[i], started());
        }

        click(me.getView(), R.id.ic_container);
        // Without a community, the tapped entry shows CommonData's no-community hint instead of
        // opening a screen.
        assertEquals(CommonData.getNullCommunityidHint(), lastToast());
        click(tab(main, LifeCircleFragment.class).getView(), R.id.my_neighborhood_layout);
        // Without a community, the community tab's neighbourhood entry starts nothing either.
        assertNull(started());
    }

    @Test
    public void shareReachesWeChatWithTheAppPage() throws Exception {
        loginAs(newPhone());
        MeFragment me = tab(startMain(), MeFragment.class);
        // Reads the private api field by reflection so it can be swapped for the recording proxy.
        Field field = MeFragment.class.getDeclaredField("api");
        field.setAccessible(true);
        IWXAPI sdk = (IWXAPI) field.get(me);
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        // The proxy keeps the argument of every sendReq and forwards every call to the real SDK
        // object, so the app's own behaviour is unchanged.
        field.set(me, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((SendMessageToWX.Req) args[0]);
            }
            return method.invoke(sdk, args);
        }));

        click(me.getView(), R.id.share_app_container);
        clickSheetItem("朋友圈");
        click(me.getView(), R.id.share_app_container);
        clickSheetItem("微信好友");
        // One request is sent per sheet choice, in tap order: the first choice targets the
        // timeline scene and the second the session scene.
        assertEquals(2, sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(1).scene);
        for (SendMessageToWX.Req req : sent) {
            assertEquals("https://sj.qq.com/myapp/detail.htm?apkName=com.ly.hrmj", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            // Each request carries a non-empty thumbnail and passes the SDK's own argument check.
            assertTrue(req.message.thumbData.length > 0);
            assertTrue(req.checkArgs());
        }
    }
}
