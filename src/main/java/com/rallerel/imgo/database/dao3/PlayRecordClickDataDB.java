/*
 * Simple holder pairing a nullable row id with a video id string.
 */
package com.rallerel.imgo.database.dao3;

public final class PlayRecordClickDataDB {
    /**
     * Boxed so it can be null until a key is assigned.
     */
    private Long _id;
    private String vid;

    public PlayRecordClickDataDB(Long _id, String vid) {
        this._id = _id;
        this.vid = vid;
    }

    public PlayRecordClickDataDB() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
