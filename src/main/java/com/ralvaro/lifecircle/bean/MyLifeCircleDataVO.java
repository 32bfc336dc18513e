package com.ralvaro.lifecircle.bean;

/**
 * One of the user's own posts in the timeline: day of month, month as shown (e.g. "3月"), text and
 * its first picture.
 */
public class MyLifeCircleDataVO {

    private String id;
    private int day;
    private String month;
    private String content;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public int getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
