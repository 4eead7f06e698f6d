/*
 * Holds one page of RecommendUpper entries with its page number and a flag for further pages.
 * Plain getters and setters store and return the values unchanged.
 */
package com.cyvenor.noah.datalib.person;

import java.io.Serializable;
import java.util.List;

/**
 * 网红达人列表
 */
public class RecommendUpperList implements Serializable {

    private boolean more;
    private int pageNum;
    private List<RecommendUpper> list;
    private static final long serialVersionUID = 2703245981369399764L;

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

    /**
     * Returns the stored reference itself, which is null until setList is called.
     */
    public List<RecommendUpper> getList() {
        return list;
    }

    public void setList(List<RecommendUpper> list) {
        this.list = list;
    }
}
