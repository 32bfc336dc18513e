/*
 * Holds one household member's id, avatar URL, nickname and phone as read-only values; the class
 * has getters only and sets none of its fields itself.
 */
package com.ralvaro.member.bean;

/**
 * A member of the user's household.
 */
public class MemberBean {

    private String id;
    private String headUrl;
    private String nickName;
    private String phone;

    public String getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
