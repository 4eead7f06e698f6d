package com.rallerel.imgo.database.dao3;

/**
 * Row of the PLAY_RECORD_ENTITY_DB table (see PlayRecordEntityDBDao).
 */
public class PlayRecordEntityDB {

    private Long _id;
    private int vid;
    private int pid;
    private int cid;
    private int sid;
    private int type;
    private String vname;
    private int serialNo;
    private int watchTime;
    private int duration;
    private long updateTime;

    public PlayRecordEntityDB() {
    }

    public PlayRecordEntityDB(Long _id, int vid, int pid, int cid, int sid, int type, String vname, int serialNo, int watchTime, int duration, long updateTime) {
        this._id = _id;
        this.vid = vid;
        this.pid = pid;
        this.cid = cid;
        this.sid = sid;
        this.type = type;
        this.vname = vname;
        this.serialNo = serialNo;
        this.watchTime = watchTime;
        this.duration = duration;
        this.updateTime = updateTime;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
