package com.talvibex.reconfiguration.activity.details.bean;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * One comment of a game's comment list. likeStatus is local: LikeCommentHelper sets it.
 */
public class Comment implements JsonInterface {
    public long commentId;
    public CommentUser user;
    public String date;
    public String content;
    public float score;
    public int praiseNum;
    /** 2 marks a hot comment */
    public List<Integer> label;
    public transient boolean likeStatus;

    public long getCommentId() {
        return commentId;
    }

    public static class CommentUser implements JsonInterface {
        private String nickName;
        private String photo;
        private String uuid;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
