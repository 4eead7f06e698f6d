/*
 * One page of bonus records: the page number, the records themselves, and a flag telling whether
 * more records exist.
 */
package com.cyvenor.noah.datalib.bonus;

import java.io.Serializable;
import java.util.List;

public class BonusListModule implements Serializable{
    /**
     * Defaults to false when never set.
     */
    private boolean more;
    private int pageNum;
    private List<BonusInfo> list;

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

    public List<BonusInfo> getList() {
        return list;
    }

    public void setList(List<BonusInfo> list) {
        this.list = list;
    }
}
