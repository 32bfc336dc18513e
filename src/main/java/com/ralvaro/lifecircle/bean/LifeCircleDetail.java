package com.ralvaro.lifecircle.bean;

import java.util.ArrayList;

/**
 * One post with its counts, as the detail screen shows it. picList holds the picture URLs.
 */
public class LifeCircleDetail {

    private String id;
    private String headUrl;
    private String nickName;
    private String content;
    private ArrayList<String> picList;
    private String createTime;
    private boolean isPraise;
    private int praiseCount;
    private int commentCount;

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

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
