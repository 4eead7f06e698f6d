/*
 * Plain holder for paging bounds and a total, set by its constructor; it does not implement
 * JsonInterface, and its fields stay public and mutable.
 */
package com.rallerel.player.bean;

public class PlayerPageBean {
    public int pageMinCount;
    public int pageMaxCount;
    public int pageTotal;

    public PlayerPageBean(int pageMinCount, int pageMaxCount, int pageTotal) {
        this.pageMinCount = pageMinCount;
        this.pageMaxCount = pageMaxCount;
        this.pageTotal = pageTotal;
    }
}
