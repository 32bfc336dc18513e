package com.ralvaro.team.bean;

/**
 * A friend request sent to the user. state: 0 waiting, 1 accepted, 2 refused.
 */
public class AddFriend {

    private long messageId;
    private int state;
    private String headUrl;
    private String nickName;

    public long getMessageId() {
        return messageId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
