/*
 * Tests the IM hooks. Clicks in the conversation list open the app's message lists only for text
 * messages whose extra names a known type, and every other message is left to the IM. The user and
 * group info providers, read by reflection from RongIM, answer null at first and fill the IM's
 * caches from the server.
 */
package com.ralvaro.im;

import android.app.Activity;
import android.net.Uri;

import com.ralvaro.R;
import com.ralvaro.msg.SystemMsgListActivity;
import com.ralvaro.team.TeamTestBase;
import com.solritec.ui.bean.LoginUser;

import org.junit.Test;

import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM plumbing: the conversation-list click routing (J31) and the user/group info providers (J32). */
public class ImTest extends TeamTestBase {

    /**
     * Builds a conversation whose latest message is a text message carrying the given extra, with
     * 3 unread messages.
     */
    private static UIConversation textMessage(String extra) {
        TextMessage message = new TextMessage("通知");
        message.setExtra(extra);
        return new UIConversation(message, 3);
    }

    @Test
    public void conversationListClicksOpenMessageListsAndLeaveOthersToTheIm() {
        user("我");
        Activity main = imScreen();
        // Each pair maps a message extra to the title the list screen must show.
        String[][] routes = {{"system_message_notify", "系统消息"}, {"community_message_notify", "物业消息"}};
        for (String[] route : routes) {
            UIConversation conversation = textMessage(route[0]);
            // A handled click returns true, resets the unread count to 0 and opens the message
            // list.
            assertTrue(conversationList().onConversationClick(main, null, conversation));
            assertEquals(0, conversation.getUnReadMessageCount());
            assertEquals(route[1], text(next(SystemMsgListActivity.class), R.id.title_tv));
        }
        // A null extra, an unknown extra and a non-text message all fall through: the click
        // returns false, the count stays 3, and nothing is started.
        UIConversation[] others = {textMessage(null), textMessage("other"), new UIConversation(new MessageContent() { }, 3)};
        for (UIConversation conversation : others) {
            assertFalse(conversationList().onConversationClick(main, null, conversation));
            assertEquals(3, conversation.getUnReadMessageCount());
        }
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void infoProvidersFillImCachesFromServer() {
        LoginUser a = user("anna");
        user("我");
        String groupId = group(a);
        // The providers sit in private static fields of RongIM, so they are read by reflection
        // with a null instance.
        RongIM.UserInfoProvider users = (RongIM.UserInfoProvider) field(RongIM.class, null, "sUserInfoProvider");
        RongIM.GroupInfoProvider groups = (RongIM.GroupInfoProvider) field(RongIM.class, null, "sGroupInfoProvider");

        // The first calls return null; the answers arrive later by filling the IM caches, which
        // the test polls.
        assertNull(users.getUserInfo(a.getUserId()));
        assertNull(groups.getGroupInfo(groupId));
        waitUntil("caches filled", () -> imCache("mUserInfoCache", a.getUserId()) != null
                && imCache("mGroupInfoCache", groupId) != null);
        UserInfo user = (UserInfo) imCache("mUserInfoCache", a.getUserId());
        assertEquals("anna", user.getName());
        // Portraits are the server's absolute form of the seeded default URLs.
        assertEquals(Uri.parse(server.state().abs(server.state().seed.defaultHeadUrl)), user.getPortraitUri());
        Group group = (Group) imCache("mGroupInfoCache", groupId);
        // The group name joins its member names with "、".
        assertEquals("我、anna", group.getName());
        assertEquals(Uri.parse(server.state().abs(server.state().seed.defaultGroupPortrait)), group.getPortraitUri());

        // Known ids are answered from the provider's own cache, at once; an empty group id is refused.
        ((Map<?, ?>) field(RongIM.class, RongIM.getInstance(), "mUserInfoCache")).clear();
        ((Map<?, ?>) field(RongIM.class, RongIM.getInstance(), "mGroupInfoCache")).clear();
        assertNull(users.getUserInfo(a.getUserId()));
        assertNull(groups.getGroupInfo(groupId));
        // No wait is used here, so the caches must be refilled during the provider calls above.
        assertEquals("anna", ((UserInfo) imCache("mUserInfoCache", a.getUserId())).getName());
        assertEquals("我、anna", ((Group) imCache("mGroupInfoCache", groupId)).getName());
        // An empty group id gives null.
        assertNull(groups.getGroupInfo(""));
    }
}
