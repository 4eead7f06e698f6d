/*
 * Holds one saved playback record, with the same fields as a row of the VIDEO_POSITION table: an
 * int key, a playback uid, url, position, save time and duration. BreakPointDao copies it to and
 * from that table, and PlayerUtil keeps one as its current record.
 */
package com.rallerel.common.breakpoint;

public class BreakPoint {
   
    private String url;
    //视频标识
    private int vid;
    //播放视频唯一id
    private String uid;
    //播放位置
    private int pos;
    //记录日期
    private long vdate;
    /*
     * 视频时长
     */
    private int duration;
    /**
     * @return the duration
     */
    public int getDuration() {
        return duration;
    }
    /**
     * @param duration the duration to set
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setVdate(long vdate) {
        this.vdate = vdate;
    }
    
    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }
    public void setVid(int vid) {
        this.vid = vid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public int getVid() {
        return vid;
    }
    public void setPos(int pos) {
        this.pos = pos;
    }
    public String getUid() {
        return uid;
    }
    public int getPos() {
        return pos;
    }
    public long getVdate() {
        // A vdate of 0 means the date was never set, so the current time is returned instead; a
        // record written without a date is stamped with the moment it is read for saving.
        return vdate != 0 ? vdate : System.currentTimeMillis();
    }
}
