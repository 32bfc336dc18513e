/*
 * Opens the group and friend screens through the conversation-list listener the app registered
 * with the IM service, just as a tap in that list would. It then checks the stub server state, the
 * screens' texts and the IM group cache. details() taps a group portrait through that listener and
 * waits for the member grid; stored() reads a group by its numeric id; confirm() checks a dialog's
 * title and presses OK. Requests run as whoever is logged in, so tests switch identity with as()
 * before acting for another user.
 */
package com.ralvaro.team;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaro.R;
import com.solritec.ui.bean.LoginUser;
import com.solritec.views.SwitchButton;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.message.TextMessage;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Friend requests (J6), group details (J7), rename (J8), remove members (J9), add members (J10), friend profile (J11):
 * reached from the IM conversation list as the app's listener routes it.
 */
public class GroupTest extends TeamTestBase {

    /** The group's details, opened by a tap on its portrait in the conversation list, loaded. */
    private static TeamInfoAcitivity details(String groupId) {
        // The listener must return true, claiming the portrait click.
        assertTrue(conversationList().onConversationPortraitClick(imScreen(), Conversation.ConversationType.GROUP, groupId));
        TeamInfoAcitivity info = next(TeamInfoAcitivity.class);
        // The "添加" cell appears in the member grid once it has loaded, so its presence is the sign
        // to wait for.
        waitUntil("group details", () -> texts(info.memberRv).contains("添加"));
        return info;
    }

    private static State.Group stored(String groupId) {
        // Group ids pass through the IM layer as strings but key the server map as longs.
        return server.state().groups.get(Long.parseLong(groupId));
    }

    private static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the latest dialog's title before pressing OK, so a different confirmation fails
        // the test instead of being accepted.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString());
        tap(dialog.findViewById(R.id.common_dialog_ok));
    }

    @Test
    public void friendRequestOpensFromConversationListAndAcceptMakesFriends() {
        LoginUser a = user("anna");
        LoginUser me = user("我");
        // anna sends the request as herself, then "我" logs back in to see it.
        as(a);
        ok(api().addGoodFriend(id(me)));
        as(me);
        // The newest request's message id, later matched against the read mark.
        long messageId = server.state().friendRequests.get(server.state().friendRequests.size() - 1).messageId;
        TextMessage message = new TextMessage("anna 请求添加您为好友");
        // The extra "add_good_friend" is the value this test expects the listener to route to the
        // request list; the item starts with one unread message.
        message.setExtra("add_good_friend");
        UIConversation conversation = new UIConversation(message, 1);
        assertTrue(conversationList().onConversationClick(imScreen(), null, conversation));
        assertEquals(0, conversation.getUnReadMessageCount());

        AddFriendListActivity requests = next(AddFriendListActivity.class);
        RecyclerView list = requests.findViewById(R.id.content_rv);
        // The row must hold exactly the sender's name and the accept button.
        waitUntil("request listed", () -> texts(list).equals(Arrays.asList("anna", "接受申请")));
        tap(row(list, "anna").findViewById(R.id.agree));
        // Waits for both the row change and a read entry of the form "4:" + messageId on the
        // server.
        waitUntil("accepted and read", () -> texts(list).contains("已添加") && stored(me).reads.contains("4:" + messageId));
        assertTrue(stored(me).friends.contains(id(a)));
        assertTrue(stored(a).friends.contains(id(me)));
        // Acceptance sets the request's state to 1.
        assertEquals(1, server.state().friendRequests.get(server.state().friendRequests.size() - 1).state);
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void acceptAnsweredAfterScrollingMarksTheTappedRequest() {
        LoginUser me = user("我");
        // Each u_i is logged in by user() and sends one request, so eight requests await "我", more
        // than a 240dp-high list shows at once.
        for (int i = 0; i < 8; i++) {
            user("u" + i);
            ok(api().addGoodFriend(id(me)));
        }
        as(me);
        RecyclerView list = launch(AddFriendListActivity.class).findViewById(R.id.content_rv);
        waitUntil("requests", () -> list.getAdapter().getItemCount() == 8);
        View first = list.getChildAt(0);
        String name = texts(first).get(0);
        // performClick directly, not tap(), so the looper stays un-idled and the answer has not
        // been handled yet.
        first.findViewById(R.id.agree).performClick();
        // scrolled before the answer comes, until the tapped row's holder shows another request
        for (int i = 1; i < 8 && texts(first).contains(name); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        // Proves the holder was recycled before the answer arrived.
        assertFalse(texts(first).contains(name));
        waitUntil("accepted", () -> stored(me).friends.size() == 1);
        AddFriendListActivity.FriendAdapter adapter = (AddFriendListActivity.FriendAdapter) list.getAdapter();
        for (int i = 0; i < 8; i++) {
            // Only the item whose nickname matches the tapped name may have state 1 and every
            // other must stay 0, so the answer marks the request it was sent for, not the holder's
            // current item; the nickname is the failure message.
            assertEquals(adapter.getItem(i).getNickName(), name.equals(adapter.getItem(i).getNickName()) ? 1 : 0, adapter.getItem(i).getState());
        }
    }

    @Test
    public void groupDetailsShowMembersSetDisturbAndLetAdminDismissAndOthersQuit() {
        LoginUser a = user("anna");
        LoginUser b = user("白一");
        LoginUser me = user("我");
        // Both groups have "我" as admin: one with anna, one with anna and 白一.
        String groupId = group(a);
        String other = group(a, b);
        // The hub stays open so the test can check that it reloads after the dismissal.
        MyContactsActivity hub = launch(MyContactsActivity.class);
        waitUntil("my groups", () -> texts(list(hub, 1)).contains("我、anna"));
        TeamInfoAcitivity info = details(groupId);
        assertEquals("我、anna", text(info, R.id.team_name_tv));
        // The grid lists admin first, then members, then the add cell.
        assertEquals(Arrays.asList("我", "anna", "添加"), texts(info.memberRv));
        // The admin's button dismisses; a plain member's quits, as checked further down.
        assertEquals("解散群组", text(info, R.id.btn));
        SwitchButton disturb = info.findViewById(R.id.news_disturb_sb);
        assertFalse(disturb.isChecked());
        // Turning do-not-disturb on stores the user's id in the group's disturb set.
        disturb.performClick();
        waitUntil("do not disturb stored", () -> stored(groupId).disturb.contains(id(me)));
        click(info, R.id.btn);
        confirm("确定解散此群组？");
        waitUntil("dismissed", info::isFinishing);
        assertNull(server.state().groups.get(Long.parseLong(groupId)));
        // The hub's groups tab must drop the dismissed group on its own, leaving only the other
        // one.
        waitUntil("my groups reloaded", () -> texts(list(hub, 1)).equals(Arrays.asList("我、anna、白一", "(3)")));

        as(a);
        TeamInfoAcitivity asMember = details(other);
        assertEquals("退出群组", text(asMember, R.id.btn));
        click(asMember, R.id.btn);
        confirm("确定退出此群组？");
        waitUntil("quit", asMember::isFinishing);
        // Quitting removes only anna and keeps the order of the others.
        assertEquals(Arrays.asList(id(me), id(b)), new ArrayList<>(stored(other).members));
    }

    @Test
    public void renameGroupFromDetails() {
        LoginUser a = user("anna");
        // "我" is made last, so it is logged in and becomes admin of the group below.
        user("我");
        String groupId = group(a);
        TeamInfoAcitivity info = details(groupId);
        click(info, R.id.team_name_layout);
        ChangeGroupNameActivity rename = next(ChangeGroupNameActivity.class);
        assertEquals("我、anna", text(rename, R.id.nickname_et));
        // A name of spaces alone is rejected with a toast and the screen stays open.
        type(rename, R.id.nickname_et, "  ");
        click(rename, R.id.save_tv);
        assertEquals("请输入群名称", lastToast());
        assertFalse(rename.isFinishing());

        // Surrounding spaces are trimmed: " 周末群 " is stored as "周末群".
        type(rename, R.id.nickname_et, " 周末群 ");
        click(rename, R.id.save_tv);
        waitUntil("renamed", rename::isFinishing);
        assertEquals("周末群", stored(groupId).groupName);
        // The new name also reaches the open details screen and the IM group cache.
        assertEquals("周末群", text(info, R.id.team_name_tv));
        assertEquals("周末群", ((Group) imCache("mGroupInfoCache", groupId)).getName());
    }

    @Test
    public void removeMembersFromDetails() {
        LoginUser a = user("anna");
        LoginUser b = user("白一");
        LoginUser me = user("我");
        String groupId = group(a, b);
        TeamInfoAcitivity info = details(groupId);
        click(info, R.id.remove_member);
        RemoveGroupMemberActivity remove = next(RemoveGroupMemberActivity.class);
        RecyclerView list = remove.findViewById(R.id.content_rv);
        waitUntil("members", () -> texts(list).contains("白一"));
        // Confirming with nobody picked only toasts.
        click(remove, R.id.top_right_tv);
        assertEquals("请选择好友", lastToast());

        tap(row(list, "anna").findViewById(R.id.select_mark_iv));
        click(remove, R.id.top_right_tv);
        waitUntil("removed", remove::isFinishing);
        assertEquals(Arrays.asList(id(me), id(b)), new ArrayList<>(stored(groupId).members));
        waitUntil("details reloaded", () -> texts(info.memberRv).equals(Arrays.asList("我", "白一", "添加")));
        // The IM cache keeps the name the group got at creation, which still lists anna.
        assertEquals("我、anna、白一", ((Group) imCache("mGroupInfoCache", groupId)).getName());
    }

    @Test
    public void addFriendsToGroupFromDetails() {
        LoginUser a = user("anna");
        LoginUser b = user("白一");
        LoginUser me = user("我");
        befriend(me, a, b);
        // Both are friends but only anna is in the group, so only 白一 can be picked.
        String groupId = group(a);
        TeamInfoAcitivity info = details(groupId);
        tap(row(info.memberRv, "添加"));
        AddGroupMemberActivity add = next(AddGroupMemberActivity.class);
        RecyclerView list = add.findViewById(R.id.content_rv);
        waitUntil("friends", () -> texts(list).contains("白一"));
        // An existing member is shown covered by the unable view; a non-member is not.
        assertEquals(View.VISIBLE, row(list, "anna").findViewById(R.id.unable_view).getVisibility());
        assertEquals(View.GONE, row(list, "白一").findViewById(R.id.unable_view).getVisibility());
        click(add, R.id.top_right_tv);
        assertEquals("请选择好友", lastToast());

        tap(row(list, "白一").findViewById(R.id.select_mark_iv));
        // The confirm button shows how many friends are picked.
        assertEquals("添加（1)", text(add, R.id.top_right_tv));
        click(add, R.id.top_right_tv);
        waitUntil("added", add::isFinishing);
        // New members are stored after the existing ones.
        assertEquals(Arrays.asList(id(me), id(a), id(b)), new ArrayList<>(stored(groupId).members));
        waitUntil("details reloaded", () -> texts(info.memberRv).equals(Arrays.asList("我", "anna", "白一", "添加")));
    }

    @Test
    public void friendProfileFromPortraitAndDeleteFriend() {
        LoginUser a = user("anna");
        // The stranger is never befriended, so deleting it must be refused.
        LoginUser stranger = user("路人");
        LoginUser me = user("我");
        befriend(me, a);
        // The same steps run for the stranger, then the friend; each profile opens through a
        // PRIVATE portrait click on the user id.
        for (LoginUser who : Arrays.asList(stranger, a)) {
            assertTrue(conversationList().onConversationPortraitClick(imScreen(), Conversation.ConversationType.PRIVATE, who.getUserId()));
            PersonInfoActivity person = next(PersonInfoActivity.class);
            waitUntil("profile", () -> text(person, R.id.name_tv).equals(who.getNickName()));
            assertEquals(who.getPhone(), text(person, R.id.phone_tv));
            assertEquals(who.getUserId(), text(person, R.id.id_num_tv));
            click(person, R.id.delete_btn);
            // Deleting a non-friend toasts and keeps the profile open; deleting a friend closes it
            // with a success toast.
            if (who == stranger) {
                waitUntil("refused", () -> "对方不是您的好友".equals(lastToast()));
                assertFalse(person.isFinishing());
            } else {
                waitUntil("deleted", person::isFinishing);
                assertEquals("删除成功", lastToast());
            }
        }
        // The friendship is removed on both sides.
        assertFalse(stored(me).friends.contains(id(a)));
        assertFalse(stored(a).friends.contains(id(me)));
    }
}
