/*
 * Generic page extended by list beans such as DetailBean and MyticketBean, where T is the row type
 * and getData returns that page's rows.
 */
package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 分页列表的一页 (current_page, last_page, next_page_url, data), 各列表 bean 的公共部分
 */
public class PageBean<T> {
    private int current_page;
    private int last_page;
    private String next_page_url;
    private List<T> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public List<T> getData() {
        return data;
    }
}
