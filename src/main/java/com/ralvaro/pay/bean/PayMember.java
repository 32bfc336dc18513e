/*
 * Describes one member in a payment list: read-only friend id, avatar, nickname, phone and paid
 * flag, plus a selection flag.
 */
package com.ralvaro.pay.bean;

public class PayMember {
    private long friendId;
    private String headUrl;
    private boolean isPay;//是否已支付
    private String nickName;
    private String phone;
    /**
     * Public and mutable, unlike the other fields, and false for every new instance until set.
     */
    public boolean isSelect = false;

    public long getFriendId() {
        return friendId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isPay() {
        return isPay;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }
}
