package com.rallerel.mpdt.data;


/**
 * Click in the play records: its values travel as JSON in a click's value.
 */
public class PlayRecordClickData {

    private int at;
    private int vt;
    private int count;
    private int idx;
    private int cs;

    public PlayRecordClickData(int at, int vt, int count, int idx, int cs) {
        this.at = at;
        this.vt = vt;
        this.count = count;
        this.idx = idx;
        this.cs = cs;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public int getVt() {
        return vt;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    /** Click on a play-record filter. */
    public static class FilerClick {
        public int filter;

        public FilerClick(int filter) {
            this.filter = filter;
        }
    }
}
