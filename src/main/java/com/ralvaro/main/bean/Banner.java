package com.ralvaro.main.bean;

/**
 * One banner picture. toString() gives the image url, which is what BannerAdapter and
 * LookPicActivity load.
 */
public class Banner {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        return picUrl;
    }
}
