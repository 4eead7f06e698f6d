/*
 * Describes one quiz round as the server reports it: its id, timing values, a numeric status, a
 * first-time flag and texts for sharing. Callers test the status through isBegainActivity and
 * isWaitingActivity rather than comparing numbers themselves. A status that is neither 1 nor 2
 * makes both checks false. localTime has its own setter, separate from countdown, so a local
 * timestamp can be stored beside the server values.
 */
package com.cyvenor.noah.datalib.FAQ;

import java.io.Serializable;

public class FAQActivity implements Serializable{

    private static final long serialVersionUID = 6124563555536289302L;
    private String activityId;
    private long fs;
    private long fc;
    private long localTime;
    private long countdown;
    private int nc;
    private long ns;

    /**
     * 状态：判断用isWaitingActivity 或 isBegainActivity
     */
    private int status; 
    private int first;

    private String shareTitle;
    private String shareImg;
    private String shareDesc;
    private String shareDestUrl;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFirst() {
        // Only the value 1 counts as first; 0, any other number, or a field that was never set all
        // read as false.
        return this.first == 1;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public long getFs() {
        return fs;
    }

    public void setFs(long fs) {
        this.fs = fs;
    }

    public long getFc() {
        return fc;
    }

    public void setFc(long fc) {
        this.fc = fc;
    }

    public long getNs() {
        return ns;
    }

    public void setNs(long ns) {
        this.ns = ns;
    }

    public int getNc() {
        return nc;
    }

    public void setNc(int nc) {
        this.nc = nc;
    }

    //当前服务器，是否处于可抢答题目阶段
    public boolean isBegainActivity() {
        // This is an exact match on 2. Together with isWaitingActivity at most one of the two
        // checks is true, and an unset status of 0 fails both.
        return this.status == 2;
    }

    //当前服务器，是否处于等待可抢答时间
    public boolean isWaitingActivity() {
        return this.status == 1;
    }
    
    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareDestUrl() {
        return shareDestUrl;
    }
}
