/*
 * Holds comment details as a list of groups, each pairing a subjectId with its CommentsBean
 * entries. CommentsBean is also the element type of FollowBaseEntity.commentList, so its fields
 * serve both.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 美拍评论详情
 */

public class VideoClipsCommentDetailEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 6352461259466284298L;


    public List<DataBean> data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 748622425579636043L;

        public String subjectId;
        public List<CommentsBean> comments;

        /**
         * commentId and upCount are ints and isPraise a boolean; level and accountType are raw
         * ints given no meaning here.
         */
        public static class CommentsBean implements JsonInterface {
            private static final long serialVersionUID = -4321145407141763918L;

            public int level;
            public String content;
            public int commentId;
            public String commentAvatar;
            public int replyCount;
            public String commentBy;
            public String date;
            public int upCount;
            public boolean isPraise;
            public String cornerLabel;
            public int accountType;
        }
    }
}
