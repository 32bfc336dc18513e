/*
 * Each test builds users, friendships, groups or homes through the TeamTestBase helpers and the
 * stub server. It then drives the real contacts screens by taps and checks what they show, what
 * the server state holds and which IM conversation was started last. Rows are found by their
 * visible text through row(), which scrolls and lays the list out, so checks follow what a user
 * would see rather than adapter positions. user() logs in each new user, so the order of creation
 * decides who the screens run as: the last user made, unless befriend or as() switch back.
 */
package com.ralvaro.team;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ralvaro.R;
import com.ralvaro.main.LifeCircleFragment;
import com.ralvaro.main.MainActivity;
import com.solritec.ui.bean.LoginUser;
import com.solritec.views.CharIndexView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.model.Conversation;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts hub (J1), my friends (J2), my groups (J3), community members (J4), start a group chat (J5). */
public class ContactsTest extends TeamTestBase {

    /**
     * Launches the hub, selects the tab and blocks until that tab's list shows every given text;
     * extra rows are allowed, since containsAll only asks that the given ones be present. Waiting
     * matters because the tab's list is filled after selection, and callers look rows up right
     * away.
     */
    private static MyContactsActivity hubWith(List<String> rows, int tab) {
        MyContactsActivity hub = launch(MyContactsActivity.class);
        ((TabLayout) hub.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        waitUntil("tab " + tab + " loaded", () -> texts(list(hub, tab)).containsAll(rows));
        return hub;
    }

    @Test
    public void contactsHubOpensFromLifeCirclePopupOnlyWithACommunity() {
        // "我" has no home yet, so the first pass through the popup must hit the refusal branch.
        LoginUser me = user("我");
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        LifeCircleFragment circle = null;
        // Keeps the last LifeCircleFragment among the attached fragments; if there were none,
        // circle stays null and the first click on its view fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            circle = f instanceof LifeCircleFragment ? (LifeCircleFragment) f : circle;
        }
        // Two passes over the same popup entry: pass 0 has no house, so no screen may start and a
        // toast must show; home(me) then gives a room, so pass 1 starts the hub.
        for (int withHome = 0; withHome < 2; withHome++) {
            click(circle.getView(), R.id.msg_iv);
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            tap(row(popup.getContentView().findViewById(R.id.action_rv), "好友群组"));
            assertFalse(popup.isShowing());
            if (withHome == 0) {
                assertNull("no house, no contacts", shadowOf(app()).getNextStartedActivity());
                assertEquals("请先申请成为业主，再进行此操作", lastToast());
                home(me);
            }
        }
        // The hub started by pass 1, the only pass that started one.
        MyContactsActivity hub = next(MyContactsActivity.class);
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("我的好友", "我的群组", "小区成员"), Arrays.asList(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        // Selecting the third tab must move the pager to item 2, and that tab's list loads the
        // community's buildings.
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) hub.findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil("community members", () -> texts(list(hub, 2)).contains("1栋"));
        click(hub, R.id.back_iv);
        assertTrue(hub.isFinishing());
        // Walks the main activity controller through its remaining lifecycle.
        started.pause().stop().destroy();
    }

    /**
     * The 320x240 dp screen cannot show all six friends, so the index jump below must really
     * scroll.
     */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void friendsAreGroupedByLetterIndexJumpsAndTapStartsPrivateChat() {
        LoginUser me = user("我");
        LoginUser li = user("李四");
        // The names cover a Latin name, two names under one header, two single names and one led
        // by a digit; the asserts below expect digit-led names last under "#".
        befriend(me, user("3号楼"), user("张三"), li, user("白一"), user("白二"), user("anna"));
        MyContactsActivity hub = hubWith(Arrays.asList("anna"), 0);
        RecyclerView friends = list(hub, 0);
        List<String> names = new ArrayList<>();
        StringBuilder headers = new StringBuilder();
        MyFrientFragment.PersonAdapter adapter = (MyFrientFragment.PersonAdapter) friends.getAdapter();
        // Reads items from the adapter instead of views, and binds a header holder only where the
        // header id differs from the previous item, so each section adds one letter: anna, 白一, 白二
        // yield A then B, since 白二 shares 白一's header id.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).data.getNickName());
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                MyFrientFragment.PersonAdapter.HeaderHolder header = adapter.onCreateHeaderViewHolder(friends);
                adapter.onBindHeaderViewHolder(header, i);
                headers.append(header.tv_header.getText());
            }
        }
        assertEquals(Arrays.asList("anna", "白一", "白二", "李四", "张三", "3号楼"), names);
        assertEquals("ABLZ#", headers.toString());

        CharIndexView index = hub.findViewById(R.id.iv_main);
        // Places the touch at the centre of the twelfth of 27 equal slots, the slot of L when the
        // index holds A to Z then #; for an index 270px tall that is 270 / 27 * 11.5 = 115px.
        float lRow = index.getHeight() / 27f * 11.5f;
        index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, lRow, 0));
        // Called only for its looper idle and layout pass, so the jump has settled before the
        // position checks.
        row(friends, "李四");
        assertEquals("L", text(hub, R.id.tv_index));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_index).getVisibility());
        // Position 3 is 李四 in the sorted list (anna, 白一, 白二, 李四), so the jump put L's first friend
        // at the top.
        assertEquals(3, ((LinearLayoutManager) friends.getLayoutManager()).findFirstVisibleItemPosition());
        index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, lRow, 0));
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.tv_index).getVisibility());

        // The tap opens a PRIVATE chat whose target is the friend's user id and whose title is the
        // nickname.
        tap(row(friends, "李四"));
        assertEquals(Conversation.ConversationType.PRIVATE, lastConversation().type);
        assertEquals(li.getUserId(), lastConversation().targetId);
        assertEquals("李四", lastConversation().title);
    }

    @Test
    public void groupsAreListedWithMemberCountAndTapStartsGroupChat() {
        LoginUser a = user("anna");
        LoginUser b = user("白一");
        LoginUser me = user("我");
        // "我" was made last, so it is logged in and becomes the group's admin; the expected name
        // lists admin then members, joined by 、, and the count (3) includes the admin.
        String groupId = group(a, b);
        MyContactsActivity hub = hubWith(Arrays.asList("我、anna、白一", "(3)"), 1);
        tap(row(list(hub, 1), "我、anna、白一"));
        assertEquals(Conversation.ConversationType.GROUP, lastConversation().type);
        assertEquals(groupId, lastConversation().targetId);
        assertEquals("我、anna、白一", lastConversation().title);
    }

    @Test
    public void communityTreeExpandsAndCollapsesAndSendsFriendRequest() {
        LoginUser neighbour = user("邻居");
        // The neighbour is housed first; home() prefers floors nobody lives on, so the room found
        // below is the neighbour's.
        State.Room room = home(neighbour);
        LoginUser me = user("我");
        home(me);
        MyContactsActivity hub = hubWith(Arrays.asList("1栋", "2栋"), 2);
        RecyclerView tree = list(hub, 2);
        // The tree expands one level per tap: building, unit, then the floor row, shown as its
        // name plus "层"; deeper rows exist only after their parent is tapped.
        tap(row(tree, room.building.buildingName));
        tap(row(tree, room.unit.unitName));
        tap(row(tree, room.floor.floorName + "层"));
        View member = row(tree, "邻居");
        assertTrue(texts(member).contains(room.shortName()));
        tap(member.findViewById(R.id.add_frient_btn));
        // Waits for the toast, then reads the newest friend request, the one this tap created.
        waitUntil("request sent", () -> "好友添加申请发生成功".equals(lastToast()));
        State.FriendRequest request = server.state().friendRequests.get(server.state().friendRequests.size() - 1);
        assertEquals(id(me), request.fromUserId);
        assertEquals(id(neighbour), request.toUserId);

        // Tapping the building again collapses everything under it, leaving only the two building
        // rows; the message prints the texts if the count differs.
        tap(row(tree, room.building.buildingName));
        assertEquals(texts(tree).toString(), 2, tree.getAdapter().getItemCount());
    }

    @Test
    public void selectPersonCreatesGroupOfPickedFriendsAndStartsItsChat() {
        LoginUser me = user("我");
        LoginUser a = user("anna");
        LoginUser b = user("白一");
        befriend(me, a, b);
        SelectPersonActivity select = launch(SelectPersonActivity.class);
        RecyclerView friends = select.findViewById(R.id.content_rv);
        waitUntil("friends", () -> texts(friends).contains("白一"));
        // Confirming with nothing picked must toast and leave the server's group count unchanged.
        int groups = server.state().groups.size();
        click(select, R.id.top_right_tv);
        assertEquals("请选择好友", lastToast());
        assertEquals(groups, server.state().groups.size());

        // Select-all marks every friend; tapping anna's mark then clears only hers, so the group
        // is the creator plus 白一.
        click(select, R.id.all_select_tv);
        assertTrue(row(friends, "anna").findViewById(R.id.select_mark_iv).isSelected());
        tap(row(friends, "anna").findViewById(R.id.select_mark_iv));
        assertFalse(row(friends, "anna").findViewById(R.id.select_mark_iv).isSelected());
        click(select, R.id.top_right_tv);
        waitUntil("group created", select::isFinishing);
        // The started conversation's target id is the new group's key on the server.
        State.Group group = server.state().groups.get(Long.parseLong(lastConversation().targetId));
        assertEquals(Arrays.asList(id(me), id(b)), new ArrayList<>(group.members));
        assertEquals(Conversation.ConversationType.GROUP, lastConversation().type);
        // The title is the fixed "群聊", not a list of member names.
        assertEquals("群聊", lastConversation().title);
    }
}
