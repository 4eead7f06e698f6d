package com.rallerel.imgo.database.dao3;

/**
 * Row of the DYNAMIC_UP_ENTITY_DB table (see DynamicUpEntityDBDao).
 */
public class DynamicUpEntityDB {

    private Long _id;
    private String uid;
    private String dynamicId;

    public DynamicUpEntityDB() {
    }

    public DynamicUpEntityDB(Long _id, String uid, String dynamicId) {
        this._id = _id;
        this.uid = uid;
        this.dynamicId = dynamicId;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
