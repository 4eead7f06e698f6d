package com.rallerel.player.bean;

/**
 * The span of pages loaded for one episode category: the first and last page held and how many
 * pages the category has.
 */
public class PageInfo {
    public int firstPage;
    public int lastPage;
    public int pageTotal;

    public PageInfo(int firstPage, int lastPage, int pageTotal) {
        this.firstPage = firstPage;
        this.lastPage = lastPage;
        this.pageTotal = pageTotal;
    }
}
