/*
 * Carries one feed post: author, text, picture URLs, creation time, whether the user praised it,
 * and its praise and comment counts.
 */
package com.ralvaro.lifecircle.bean;

import java.util.ArrayList;

/**
 * One post of the community feed. isPraise is true when the user has praised it; picList holds
 * the picture URLs.
 */
public class DynamicBean {

    private String id;
    private String headUrl;
    private String nickName;
    private String content;
    private ArrayList<String> picList;
    private String createTime;
    /**
     * The praise flag and praiseCount are the only fields with setters in this class.
     */
    private boolean isPraise;
    private int praiseCount;
    /**
     * Protected with no setter here, so only a subclass such as LifeCircleDetail can change the
     * comment count.
     */
    protected int commentCount;

    public String getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
