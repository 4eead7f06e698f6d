/*
 * Holds one row of PLAY_RECORD_DB. The fields map to _id, TITLE, CREATE_TIME, VIDEO_ID, TIME,
 * WATCH_TIME, RECORD_TIME and IMAGE, the columns built by the version-3 upgrade. Boxed types let a
 * NULL column come back as null instead of a default.
 */
package com.rallerel.imgo.download.dao;

public class PlayRecordDB {

    /**
     * Maps to _id, which the upgrade SQL declares INTEGER PRIMARY KEY AUTOINCREMENT.
     */
    private Long id;
    private String title;
    private Long createTime;
    private Integer videoId;
    private Integer time;
    private Integer watchTime;
    
    private Integer recordTime;
    /**
     * Rows migrated from version 2 hold an empty string here, not null.
     */
    private String image;

    public PlayRecordDB() {
    }

    public PlayRecordDB(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the table's column order, _id through IMAGE.
     */
    public PlayRecordDB(Long id, String title, Long createTime, Integer videoId, Integer time, Integer watchTime, Integer recordTime, String image) {
        this.id = id;
        this.title = title;
        this.createTime = createTime;
        this.videoId = videoId;
        this.time = time;
        this.watchTime = watchTime;
        this.recordTime = recordTime;
        this.image = image;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(Integer watchTime) {
        this.watchTime = watchTime;
    }

    public Integer getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(Integer recordTime) {
		this.recordTime = recordTime;
	}

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
