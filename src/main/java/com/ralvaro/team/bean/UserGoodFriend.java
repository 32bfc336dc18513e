package com.ralvaro.team.bean;

import com.ralvaro.cn.CN;

/**
 * One friend of the user. goodFriendId is the friend's user id; goodFriendRongId is the id of the
 * friend's private chat.
 */
public class UserGoodFriend implements CN {

    /**
     * Ticked in a pick list; not sent by the server.
     */
    public boolean isSelect;

    private long goodFriendId;
    private String goodFriendRongId;
    private String headUrl;
    private String nickName;
    private String house;

    public long getGoodFriendId() {
        return goodFriendId;
    }

    public String getGoodFriendRongId() {
        return goodFriendRongId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHouse() {
        return house;
    }

    @Override
    public String chinese() {
        return nickName;
    }
}
