package com.talvibex.reconfiguration.entity;

/**
 * A comment that the user liked: one row of LIKE_COMMENT_ENTITY (see LikeCommentEntityDao).
 */
public class LikeCommentEntity {
    private Long _id;
    private String commendId;
    private String userId;

    public LikeCommentEntity(Long _id, String commendId, String userId) {
        this._id = _id;
        this.commendId = commendId;
        this.userId = userId;
    }

    public LikeCommentEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCommendId() {
        return commendId;
    }

    public void setCommendId(String commendId) {
        this.commendId = commendId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
