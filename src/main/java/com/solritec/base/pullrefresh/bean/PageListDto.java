/*
 * Holds one page of list data for a pull-refresh list: the page's items plus a total count, which
 * the int constructor sets directly.
 */
package com.solritec.base.pullrefresh.bean;

import java.util.List;

/**
 * 一页列表数据，由obtainPageListDto创建
 */
public class PageListDto<T> {
    /**
     * 本页数据，null表示没有数据
     */
    public List<T> dataList;
    /**
     * 数据总条数，-1表示未知
     */
    public int count = -1;

    public PageListDto() {
    }

    public PageListDto(int count) {
        this.count = count;
    }
}
