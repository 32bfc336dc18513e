/*
 * Drives the message screens end to end. Each test logs in, then openNotices stores consent, opens
 * the IM conversation list from the home tab, and taps a notice row by calling the listener the
 * app keeps in a RongIM static field. The message extra on that row decides which list opens. The
 * tests then compare the list's rows with the seeded system messages or a community's property
 * messages in the server state, and wait for the server to record a read.
 */
package com.ralvaro.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvaro.R;
import com.ralvaro.app.AppApplication;
import com.ralvaro.main.MainActivity;
import com.ralvaro.member.ResidentTest;
import com.solritec.baselib.preference.BaseLibPrefrence;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;

import org.junit.Test;

import java.lang.reflect.Field;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.message.TextMessage;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** System and property messages (J19) and a message's detail (J20), opened from the IM conversation list. */
public class MessageTest extends ResidentTest {

    /**
     * From the home tab's message icon to the IM conversation list (IM starts once the user has consented), then a
     * tap on a notice row of it, answered by the listener the app registered.
     */
    private static SystemMsgListActivity openNotices(String extra) throws Exception {
        // Consent is stored and the app refreshed before the tab tap, because the assertion below
        // expects the IM list to start exactly once more.
        BaseLibPrefrence.setProtocolStatus(app(), true);
        AppApplication.getInstance().refreshProtocol();
        int lists = RongIM.conversationListStarts;
        MainActivity main = tapOnMainTab(0, R.id.msg_iv);
        assertEquals(lists + 1, RongIM.conversationListStarts);
        // The listener is not exposed, so reflection reads the private field; field.get(null)
        // works because the field is static.
        Field field = RongIM.class.getDeclaredField("sConversationListBehaviorListener");
        field.setAccessible(true);
        TextMessage message = new TextMessage("通知");
        message.setExtra(extra);
        // The row starts with two unread messages, so the zero asserted below shows that the
        // listener cleared the count.
        UIConversation row = new UIConversation(message, 2);
        assertTrue(((RongIM.ConversationListBehaviorListener) field.get(null)).onConversationClick(main, null, row));
        assertEquals(0, row.getUnReadMessageCount());
        return next(SystemMsgListActivity.class);
    }

    /**
     * An unread row shows a drawable at index 0 of its title's compound drawables, the left one;
     * null there means read.
     */
    private static boolean unread(View row) {
        return ((TextView) row.findViewById(R.id.title_tv)).getCompoundDrawables()[0] != null;
    }

    @Test
    public void systemMessagesListedAndOpenedOneIsReadOnServer() throws Exception {
        LoginUser me = loginAs(newPhone());
        SystemMsgListActivity screen = openNotices("system_message_notify");
        assertEquals("系统消息", text(screen, R.id.title_tv));
        RecyclerView list = screen.findViewById(R.id.content_rv);
        State.MsgS first = server.state().seed.systemMessages.get(0);
        // Waits until every seeded system message has a row, not only the first one.
        waitUntil("messages", () -> rows(list).size() == server.state().seed.systemMessages.size());
        View row = rowWith(list, first.messageTitle);
        assertTrue(unread(row));

        row.performClick();
        SystemMsgDetailActivity detail = next(SystemMsgDetailActivity.class);
        assertEquals("系统消息", text(detail, R.id.title_tv));
        assertEquals(first.messageTitle, text(detail, R.id.msg_title_tv));
        assertEquals(first.messageContent, text(detail, R.id.des_tv));
        // Marking as read happens asynchronously after the detail opens, so this polls the
        // logged-in user's read set on the server.
        waitUntil("read on the server", () -> user(me).reads.contains("1:" + first.messageId));
        // The row is looked up again because the list may have rebound its views after the read.
        assertTrue(!unread(rowWith(list, first.messageTitle)));
    }

    @Test
    public void propertyMessagesNeedACommunity() throws Exception {
        loginAs(newPhone());
        // A fresh user has no community, so the property list stays empty and its empty view shows
        // the hint.
        SystemMsgListActivity none = openNotices("community_message_notify");
        assertEquals("物业消息", text(none, R.id.title_tv));
        waitUntil("the hint", () -> find(none.findViewById(R.id.empty), "请先申请成为业主，再进行此操作") != null);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.content_rv)).getAdapter().getItemCount());

        // loginOwner sets the community whose id CommonData returns below, which is used to find
        // the expected property messages.
        loginOwner();
        SystemMsgListActivity screen = openNotices("community_message_notify");
        RecyclerView list = screen.findViewById(R.id.content_rv);
        for (State.MsgS m : server.state().communities.get(CommonData.getCommunityId()).propertyMessages) {
            waitUntil(m.messageTitle, () -> rowWith(list, m.messageTitle) != null);
        }
        // The property list must not mix in system messages, so the first seeded system title has
        // no row.
        assertNull(rowWith(list, server.state().seed.systemMessages.get(0).messageTitle));
    }
}
