/*
 * Event that carries whether a call was connected and how long it lasted; both fields are public
 * and can be changed.
 */
package com.solritec.call;

import com.solritec.baselib.event.Event;

/**
 * 一次呼叫结束
 */
public class CallConnectEvent implements Event {

    /**
     * 是否接通过
     */
    public boolean callConnected;
    /**
     * 通话时长
     */
    public long callTime;

    public CallConnectEvent(boolean callConnected, long callTime) {
        this.callConnected = callConnected;
        this.callTime = callTime;
    }
}
