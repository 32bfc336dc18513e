package com.ralvaro.main.bean;

import java.util.List;

/**
 * Neighbour count of a community and the head image urls shown beside it.
 */
public class LifeCircleNews {
    private int count;
    private List<String> headUrl;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(List<String> headUrl) {
        this.headUrl = headUrl;
    }
}
