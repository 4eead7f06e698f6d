package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A comment that a message points at, with a page of its replies (gotoReplyList).
 */
public class MsgCommentListDataEntity extends JsonEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements JsonInterface {

        private int commentId;
        private String content;
        private String commentBy;
        private String commentAvatar;
        private String date;
        private int upCount;
        private int commentCount;
        private boolean up;
        private int accountType;
        private int cursor;
        private List<ReplyListBean> replyList;

        public int getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getCommentBy() {
            return commentBy;
        }

        public String getCommentAvatar() {
            return commentAvatar;
        }

        public String getDate() {
            return date;
        }

        public int getUpCount() {
            return upCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public boolean isUp() {
            return up;
        }

        public int getAccountType() {
            return accountType;
        }

        public int getCursor() {
            return cursor;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public static class ReplyListBean implements JsonInterface {

            private int commentId;
            private String content;
            private String commentBy;
            private String commentAvatar;
            private String date;
            private int upCount;
            private boolean up;
            private int accountType;

            public int getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public String getCommentBy() {
                return commentBy;
            }

            public String getCommentAvatar() {
                return commentAvatar;
            }

            public String getDate() {
                return date;
            }

            public int getUpCount() {
                return upCount;
            }

            public boolean isUp() {
                return up;
            }

            public int getAccountType() {
                return accountType;
            }
        }
    }
}
