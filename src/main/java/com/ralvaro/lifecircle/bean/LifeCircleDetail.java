package com.ralvaro.lifecircle.bean;

/**
 * One post with its counts, as the detail screen shows it: the feed's post, whose comment count the screen moves.
 */
public class LifeCircleDetail extends DynamicBean {

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
