package com.ralvaro.team.event;

import com.solritec.baselib.event.Event;

/**
 * The user has left the group, or dissolved it.
 */
public class QuitGroupEvent implements Event {

    public String groupId;

    public QuitGroupEvent(String groupId) {
        this.groupId = groupId;
    }
}
