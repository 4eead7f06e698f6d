package com.talvibex.reconfiguration.activity.details.bean;

import java.util.List;

/**
 * One page of the news centre: the page number, the page size and its items.
 */
public class NewsPageBean {

    private int pageNo;
    private int pageSize;
    private List<NewsBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<NewsBean> getList() {
        return list;
    }
}
