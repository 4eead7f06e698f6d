/*
 * Serializable page of UpperInfo entries with a more flag, an int total and a myselfUserId string,
 * all plain fields with getters and setters.
 */
package com.cyvenor.noah.datalib.person;

import java.io.Serializable;
import java.util.List;

/**
 * 作者。
 */
public class UpperListInfo implements Serializable {
    private static final long serialVersionUID = -8191408795226704332L;
    private boolean more;
    /**
     * Null until set; a caller should check it before iterating.
     */
    private List<UpperInfo> list;
    /**
     * Stored apart from list, and nothing here keeps it equal to list.size().
     */
    private int total;
    private String myselfUserId;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<UpperInfo> getList() {
        return list;
    }

    public void setList(List<UpperInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMyselfUserId() {
        return myselfUserId;
    }

    public void setMyselfUserId(String myselfUserId) {
        this.myselfUserId = myselfUserId;
    }
}
