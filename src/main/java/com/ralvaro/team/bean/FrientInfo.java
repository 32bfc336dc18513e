/*
 * Holds a friend's profile as read-only values (avatar, nickname, ID number, phone and address);
 * the class sets none of these fields itself.
 */
package com.ralvaro.team.bean;

/**
 * A friend's profile.
 */
public class FrientInfo {

    private String headUrl;
    private String nickName;
    private String idNumber;
    private String phone;
    private String addr;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddr() {
        return addr;
    }
}
