package com.ralvaro.team.bean;

/**
 * A group's details as the current user sees them: admin is true for the group's creator, disturb
 * for a group the user has muted.
 */
public class GroupInfo {

    private String groupName;
    private String groupPortrait;
    private boolean disturb;
    private boolean admin;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPortrait() {
        return groupPortrait;
    }

    public boolean isDisturb() {
        return disturb;
    }

    public boolean isAdmin() {
        return admin;
    }
}
