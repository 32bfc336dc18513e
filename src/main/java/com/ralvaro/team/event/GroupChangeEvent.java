package com.ralvaro.team.event;

import com.solritec.baselib.event.Event;

/**
 * A group has changed. With a name, the group was renamed to it; without one (null), its members
 * changed and the group must be loaded again.
 */
public class GroupChangeEvent implements Event {

    public String groupId;
    public String groupName;

    public GroupChangeEvent(String groupId) {
        this.groupId = groupId;
    }

    public GroupChangeEvent(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }
}
