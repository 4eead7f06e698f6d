/*
 * Plain record of one praise entry: a row id, an item id, a time, an expiry value, the module the
 * data belongs to and the user id. DaoSession registers it as an entity with its own DAO. Every
 * field is a boxed type, so each may be null, and the no-argument constructor leaves them all
 * null. No method here checks or relates the values.
 */
package com.rallerel.imgo.database.dao3;

public class CommonPraiseDB {
    private Long _id;
    private String itemId;
    /**
     * Time and keepTime are both Long, and nothing here ties one to the other.
     */
    private Long time;

    private Long keepTime;  //过期时间

    private String modelName;   //数据的MODULE
    private String uuid;    //用户的ID

    /**
     * The six arguments are assigned in field order. Swapping time and keepTime, or modelName and
     * uuid, still compiles because the types match.
     */
    public CommonPraiseDB(Long _id, String itemId, Long time, Long keepTime, String modelName, String uuid) {
        this._id = _id;
        this.itemId = itemId;
        this.time = time;
        this.keepTime = keepTime;
        this.modelName = modelName;
        this.uuid = uuid;
    }
    public CommonPraiseDB() {

    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(Long keepTime) {
        this.keepTime = keepTime;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
