/*
 * Holds one comment's id, author head image URL and nickname, its shown time, text and praise
 * count.
 */
package com.ralvaro.lifecircle.bean;

/**
 * One comment on a post; timeStr is its time as shown.
 */
public class Comment {

    private String id;
    private String headUrl;
    private String nickName;
    private String timeStr;
    private String content;
    /**
     * praiseCount is the only field with a setter, so it alone can be changed after the object is
     * filled.
     */
    private int praiseCount;

    public String getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getContent() {
        return content;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
