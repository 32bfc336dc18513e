package com.ralvaro.team.bean;

/**
 * A resident of the community. flag is true when the user can send them a friend request.
 */
public class CommunityMember {

    private long userId;
    private String headUrl;
    private String nickName;
    private String addr;
    private boolean flag;

    public long getUserId() {
        return userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAddr() {
        return addr;
    }

    public boolean isFlag() {
        return flag;
    }
}
