package com.rallerel.imgo.database.dao3;

/**
 * Row of the VIDEO_COLLECT table (see VideoCollectDao).
 */
public class VideoCollect {

    public Long id;
    public String pid;
    public String createTime;
    public Integer type;
    public Integer vType;
    public String vid;

    public VideoCollect() {
    }

    public VideoCollect(Long id, String pid, String createTime, Integer type, Integer vType, String vid) {
        this.id = id;
        this.pid = pid;
        this.createTime = createTime;
        this.type = type;
        this.vType = vType;
        this.vid = vid;
    }
}
