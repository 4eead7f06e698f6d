package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a video's comments (getCommentList) or its hot comments (topComment): each comment with
 * the first of its replies, and the cursor that asks for the next page.
 */
public class CommentListDataEntity extends JsonEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements JsonInterface, Serializable {

        private String cursor;
        private List<CommentListBean> commentList;

        public String getCursor() {
            return cursor;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean implements JsonInterface, Serializable {

            private int commentId;
            private String content;
            private String commentBy;
            private String commentAvatar;
            private String date;
            private int upCount;
            private int replyCount;
            private boolean up;
            private int accountType;
            private String cornerLabel;
            private List<ReplyListBean> replyList;
            /** The commenter's growth level; 0 shows no level badge. */
            public int level;
            /** The row the comment was last bound to (set by the list, for its exposure report). */
            public int index;
            /** Reported as shown once; the list sets it. */
            public boolean isExposured;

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

            public String getCornerLabel() {
                return cornerLabel;
            }

            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public static class ReplyListBean implements JsonInterface, Serializable {

                private int commentId;
                private String content;
                private String commentBy;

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
            }
        }
    }
}
