package com.ralvaro.lifecircle.bean;

import java.util.List;

/**
 * The user's own posts of one year.
 */
public class MyLifeCircleData {

    private String year;
    private List<MyLifeCircleDataVO> list;

    public String getYear() {
        return year;
    }

    public List<MyLifeCircleDataVO> getList() {
        return list;
    }
}
