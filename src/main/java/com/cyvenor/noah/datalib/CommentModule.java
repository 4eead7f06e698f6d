package com.cyvenor.noah.datalib;

import java.io.Serializable;
import java.util.List;

/**
 * One comment under a video: who wrote it and when, its text, its likes, its replies, and whether it is hot, pinned or liked by the user.
 */
public class CommentModule implements Serializable {
    private String commentId;
    private String uid;
    private String commentBy;
    private String commentAvatar;
    private String content;
    private String date;
    private String upCount;
    private String cornerLabel;
    private boolean like;
    private boolean hot;
    private boolean fix;
    private List<CommentModule> replyList;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUid() {
        return uid;
    }

    public String getCommentBy() {
        return commentBy;
    }

    public void setCommentBy(String commentBy) {
        this.commentBy = commentBy;
    }

    public String getCommentAvatar() {
        return commentAvatar;
    }

    public void setCommentAvatar(String commentAvatar) {
        this.commentAvatar = commentAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUpCount() {
        return upCount;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public String getCornerLabel() {
        return cornerLabel;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isFix() {
        return fix;
    }

    public List<CommentModule> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentModule> replyList) {
        this.replyList = replyList;
    }

}
