/*
 * Holds one group's id, name, portrait and member count as read-only values. By implementing CN,
 * it answers chinese() with the group name.
 */
package com.ralvaro.team.bean;

import com.ralvaro.cn.CN;

/**
 * One group of the user's group list.
 */
public class GroupBean implements CN {

    private String groupId;
    private String groupName;
    private String groupPortrait;
    private int memberCount;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPortrait() {
        return groupPortrait;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /**
     * Returns groupName unchanged, which is null if it was never filled in.
     */
    @Override
    public String chinese() {
        return groupName;
    }
}
