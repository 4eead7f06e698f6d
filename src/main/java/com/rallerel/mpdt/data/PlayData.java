package com.rallerel.mpdt.data;

/**
 * One play event of a play session (start, drag, stop ...): its index, time and position.
 */
public class PlayData {

    private String act;
    private String time;
    private int idx;
    private int ct;
    private int et;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public int getEt() {
        return et;
    }

    public void setEt(int et) {
        this.et = et;
    }
}
