/*
 * Event that carries a read type code and a message id, both set by the constructor.
 */
package com.ralvaro.im.bean;

import com.solritec.baselib.event.Event;

public class ReadMsgEvent implements Event {

    public int readType;
    public String messageId;

    public ReadMsgEvent(int readType, String messageId) {
        this.readType = readType;
        this.messageId = messageId;
    }
}
