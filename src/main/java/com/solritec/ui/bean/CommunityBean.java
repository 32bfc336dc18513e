/*
 * Data holder for a community's id and name. toString returns the name, so lists that label items
 * by toString show the name directly.
 */
package com.solritec.ui.bean;

/**
 * 小区
 */
public class CommunityBean {

    private String communityId;
    private String communityName;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    /**
     * 选择列表中显示的文字
     */
    @Override
    public String toString() {
        return communityName;
    }
}
