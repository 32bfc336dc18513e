/*
 * Holds one owner application as read-only values: only getters are declared, covering the
 * applicant, the house's address and the image strings.
 */
package com.ralvaro.auth;

import java.util.List;

/**
 * One owner application record, as listed by AuthListActivity and shown by AuthDetailActivity.
 */
public class AuthBean {

    private String id;
    private String communityName;//小区名称
    private String createTime;//申请时间
    /**
     * An int, so when never set it reads 0, which is none of the three codes.
     */
    private int state;//1待审核 2已通过 3未通过
    private String userName;
    private String phone;
    private String idCard;//身份证号
    private String addr;//省市区地址
    private String building;//座栋
    private String unit;//单元
    private String houseNumber;//房间号
    /**
     * Kept as a String, so any arithmetic on the area needs parsing first.
     */
    private String housingArea;//房屋面积
    private String cardFront;//身份证正面图片
    private String cardBack;//身份证反面图片
    /**
     * getHousePicList returns this list itself, not a copy, so a caller's changes show in the
     * bean; it is null if never set.
     */
    private List<String> housePicList;//房屋图片列表

    public String getId() {
        return id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getAddr() {
        return addr;
    }

    public String getBuilding() {
        return building;
    }

    public String getUnit() {
        return unit;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getHousingArea() {
        return housingArea;
    }

    public String getCardFront() {
        return cardFront;
    }

    public String getCardBack() {
        return cardBack;
    }

    public List<String> getHousePicList() {
        return housePicList;
    }
}
