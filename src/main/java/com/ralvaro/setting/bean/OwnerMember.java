/*
 * Read-only record of a member's friend id, avatar URL, nickname and order, plus a `set` flag,
 * which is the only field that has a setter and so can change after loading.
 */
package com.ralvaro.setting.bean;

public class OwnerMember {

    private String friendId;
    private String headUrl;
    private String nickName;
    private int order;
    private boolean set;

    public String getFriendId() {
        return friendId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOrder() {
        return order;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }
}
