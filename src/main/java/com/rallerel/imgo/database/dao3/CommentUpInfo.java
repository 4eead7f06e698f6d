package com.rallerel.imgo.database.dao3;

/**
 * Row of the COMMENT_UP_INFO table (see CommentUpInfoDao).
 */
public class CommentUpInfo {

    private Long _id;
    private String uid;
    private String commentId;

    public CommentUpInfo() {
    }

    public CommentUpInfo(Long _id, String uid, String commentId) {
        this._id = _id;
        this.uid = uid;
        this.commentId = commentId;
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

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
