/*
 * Serializable page of recommended activities for the discover screen, with a more flag and page
 * number for paging plus a talent list.
 */
package com.cyvenor.noah.datalib.discover;

import com.cyvenor.noah.datalib.person.UpperInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页活动推荐数据
 */
public class DiscoverActivityModule implements Serializable {

    private boolean more;// :true,
    private int pageNum;// :1,
    private List<DiscoverActivityInfo> list;
    /**
     * Unlike the fields above it has a getter but no setter, so this class offers no way to assign
     * it and it reads null unless filled some other way.
     */
    private List<UpperInfo> talentList;// 达人列表 (the older discover page's contest row)

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<DiscoverActivityInfo> getList() {
        return list;
    }

    public void setList(List<DiscoverActivityInfo> list) {
        this.list = list;
    }

    public List<UpperInfo> getTalentList() {
        return talentList;
    }
}
