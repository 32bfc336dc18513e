/*
 * Event object carrying the id of a message that has been marked as read.
 */
package com.ralvaro.msg.event;

import com.solritec.baselib.event.Event;

/**
 * Describe: 消息已读事件
 */
public class MsgReadEvent implements Event {
    public long msgId;

    public MsgReadEvent(long msgId) {
        this.msgId = msgId;
    }
}
