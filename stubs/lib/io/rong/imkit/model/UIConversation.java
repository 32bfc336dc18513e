// Stand-in for RongCloud IMKit's io.rong.imkit.model.UIConversation (the RongCloud SDK is not served
// here): one row of the conversation list, with its latest message and unread count.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

public class UIConversation {

    private final MessageContent messageContent;
    private int unReadMessageCount;

    public UIConversation(MessageContent messageContent, int unReadMessageCount) {
        this.messageContent = messageContent;
        this.unReadMessageCount = unReadMessageCount;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }
}
