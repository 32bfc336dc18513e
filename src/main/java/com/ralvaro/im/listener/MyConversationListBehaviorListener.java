/*
 * Customises taps in the RongIM conversation list. A conversation whose latest message is a text
 * message with a known extra tag opens a dedicated in-app list instead of the chat, and its unread
 * badge is cleared. Returning true tells RongIM the tap is handled, so its default action is
 * skipped; returning false keeps that default.
 */
package com.ralvaro.im.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralvaro.msg.SystemMsgListActivity;
import com.ralvaro.team.AddFriendListActivity;
import com.ralvaro.team.PersonInfoActivity;
import com.ralvaro.team.TeamInfoAcitivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class MyConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

    private static final String TAG = MyConversationListBehaviorListener.class.getSimpleName();



    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // A conversation with no message content cannot be routed, so the default chat opens.
        MessageContent messageContent = uiConversation.getMessageContent();
        if (messageContent == null) return false;
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            if (!TextUtils.isEmpty(textMessage.getExtra())) {
                // The extra must match one of the three tags exactly; any other value falls
                // through to false.
                switch (textMessage.getExtra()) {
                    case "add_good_friend":
                        // The unread count is zeroed on the list item before leaving, so that item
                        // no longer shows unread messages.
                        uiConversation.setUnReadMessageCount(0);
                        AddFriendListActivity.launch(context);
                        return true;
                    case "system_message_notify":
                        uiConversation.setUnReadMessageCount(0);
                        // The boolean picks which notices the same list screen shows: true for the
                        // system-notice tag, false for the community-notice tag below.
                        SystemMsgListActivity.launch(context,true);
                        return true;
                    case "community_message_notify":
                        uiConversation.setUnReadMessageCount(0);
                        SystemMsgListActivity.launch(context,false);
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Long clicks are never consumed. A portrait click opens the group's details for a group chat
     * and the friend's profile for a private one.
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == Conversation.ConversationType.GROUP) {
            TeamInfoAcitivity.launch(context, targetId);
        } else {
            PersonInfoActivity.launch(context, targetId);
        }
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }
}
