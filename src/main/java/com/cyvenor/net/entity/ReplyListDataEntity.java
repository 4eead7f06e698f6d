package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A page of the replies to one comment (getReplyList): the replies, the comment's reply count and
 * the cursor that asks for the next page.
 */
public class ReplyListDataEntity extends JsonEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements JsonInterface {

        private String cursor;
        private int commentCount;
        private List<CommentListBean> commentList;

        public String getCursor() {
            return cursor;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean implements JsonInterface {

            private int commentId;
            private String content;
            private String commentBy;
            private String commentAvatar;
            private String date;
            private int upCount;
            private int replyCount;
            private boolean up;
            private int accountType;
            /** The row the reply was last bound to (set by the list). */
            public int index;

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getUpCount() {
                return upCount;
            }

            public void setUpCount(int upCount) {
                this.upCount = upCount;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public boolean isUp() {
                return up;
            }

            public void setUp(boolean up) {
                this.up = up;
            }

            public int getAccountType() {
                return accountType;
            }

            public void setAccountType(int accountType) {
                this.accountType = accountType;
            }
        }
    }
}
