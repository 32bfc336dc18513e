/*
 * greenDAO entity for a house record. It pairs a local row key with the house's own id, its
 * community fields and a user id, and has only plain getters and setters.
 */
package com.solritec.ui.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 当前选择的房屋，本地只保存一条（HouseBeanDao）
 */
@Entity
public class HouseBean {

    /**
     * 本地数据库主键，房屋id是{@link #id}
     */
    @Id
    private Long dbId;
    private String id;
    private String communityId;
    private String communityName;
    private String userId;

    /**
     * Constructor for all fields. Its arguments follow field order, so adding a field means adding
     * a parameter in the matching position.
     */
    public HouseBean(Long dbId, String id, String communityId, String communityName, String userId) {
        this.dbId = dbId;
        this.id = id;
        this.communityId = communityId;
        this.communityName = communityName;
        this.userId = userId;
    }

    /**
     * Leaves every field null, including dbId.
     */
    public HouseBean() {
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
