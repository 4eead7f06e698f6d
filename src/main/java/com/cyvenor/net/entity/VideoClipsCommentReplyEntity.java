/*
 * Models one page of replies under a comment: data carries the paging fields, the total and the
 * reply list, while seqid sits beside data.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoClipsCommentReplyEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 781747560617898976L;

    public DataBean data;
    public String seqid;

    public static class DataBean implements JsonInterface {
        /** serialVersionUID **/
        private static final long serialVersionUID = 3180146961392416064L;

        public int pageSize;
        public int page; // 当前页
        public int commentCount;
        public List<CommentListBean> commentList;
        /**
         * An int here, unlike the String cursor in the comment-list payload.
         */
        public int cursor;
    }
}
