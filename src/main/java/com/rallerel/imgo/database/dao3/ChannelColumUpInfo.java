/*
 * Plain data holder for one row with an id, a uid and a jump id, registered as an entity class in
 * DaoSession. The no-argument constructor leaves all three fields null.
 */
package com.rallerel.imgo.database.dao3;

public class ChannelColumUpInfo {
    /**
     * Boxed Long rather than long, so the id may be null.
     */
    private Long _id;
    private String uid;
    private String jumpId;
    /**
     * Arguments are assigned in field order: id, uid, jumpId.
     */
    public ChannelColumUpInfo(Long id, String uid, String jumpId) {
        this._id = id;
        this.uid = uid;
        this.jumpId = jumpId;
    }
    public ChannelColumUpInfo() {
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
    public String getJumpId() {
        return jumpId;
    }
    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }
}
