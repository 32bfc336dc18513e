package com.ralvaro.team.bean;

import com.ralvaro.cn.CN;

/**
 * One member of a group.
 */
public class GroupMember implements CN {

    /**
     * Ticked in a pick list; not sent by the server.
     */
    public boolean isSelect;

    private long userId;
    private String headUrl;
    private String nickName;

    public long getUserId() {
        return userId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String chinese() {
        return nickName;
    }
}
