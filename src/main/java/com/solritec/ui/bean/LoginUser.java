/*
 * greenDAO entity holding the logged-in user's id, tokens and profile fields. It is plain storage
 * with getters and setters and does no validation of its own.
 */
package com.solritec.ui.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户，登录接口返回，本地只保存一条（LoginUserDao）
 */
@Entity
public class LoginUser {

    /**
     * Local database key, separate from the account's userId.
     */
    @Id
    private Long id;
    private String userId;
    private String token;
    private String rongToken;
    private String phone;
    private String nickName;
    private String realName;
    private String headUrl;
    private String idNumber;
    private String idCard;

    /**
     * Arguments follow the order in which the fields are declared. Swapping any of the many String
     * parameters still compiles, so check the order whenever calling or extending this
     * constructor.
     */
    public LoginUser(Long id, String userId, String token, String rongToken, String phone,
                     String nickName, String realName, String headUrl, String idNumber, String idCard) {
        this.id = id;
        this.userId = userId;
        this.token = token;
        this.rongToken = rongToken;
        this.phone = phone;
        this.nickName = nickName;
        this.realName = realName;
        this.headUrl = headUrl;
        this.idNumber = idNumber;
        this.idCard = idCard;
    }

    /**
     * Leaves every field null.
     */
    public LoginUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
