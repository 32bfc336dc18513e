package com.ralvaro.ui.bean;

import java.io.Serializable;

/**
 * A family member in the door-entry list. It travels to SubMemberRecordActivity as an intent
 * extra, whose detail request needs communityId and friendId.
 */
public class MemberRecord implements Serializable {
    private String friendId;
    private String communityId;
    private String headUrl;
    private String nickName;
    private String phone;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
