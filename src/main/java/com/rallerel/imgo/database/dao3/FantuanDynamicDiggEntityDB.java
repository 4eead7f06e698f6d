package com.rallerel.imgo.database.dao3;

/**
 * Row of the FANTUAN_DYNAMIC_DIGG_ENTITY_DB table (see FantuanDynamicDiggEntityDBDao).
 */
public class FantuanDynamicDiggEntityDB {

    private Long _id;
    private String uid;

    public FantuanDynamicDiggEntityDB() {
    }

    public FantuanDynamicDiggEntityDB(Long _id, String uid) {
        this._id = _id;
        this.uid = uid;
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
}
