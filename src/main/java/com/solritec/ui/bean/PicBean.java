/*
 * Wraps one image address and returns it from toString, so LookPicActivity.launchList, which turns
 * each item into a string, can take a list of PicBean directly.
 */
package com.solritec.ui.bean;

/**
 * 一张图片：本地路径或网络地址
 */
public class PicBean {

    private String imageUrl;

    public PicBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 图片加载直接用toString()作为地址
     */
    @Override
    public String toString() {
        return imageUrl;
    }
}
