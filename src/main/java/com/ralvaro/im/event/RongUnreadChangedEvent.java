/*
 * Event with no payload; its type alone is the information it carries.
 */
package com.ralvaro.im.event;

import com.solritec.baselib.event.Event;

public class RongUnreadChangedEvent implements Event {

    public RongUnreadChangedEvent() {
    }
}
