package com.rallerel.player.breakpoint;

/**
 * The position a video was left at, as BreakPointDao keeps it: row id (vid), the video's own id
 * (uid), its play URL, the position and duration in ms, and the date it was saved.
 */
public class BreakPoint {

    private int vid;
    private String uid;
    private String playUrl;
    private int pos;
    private long date;
    private int duration;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
