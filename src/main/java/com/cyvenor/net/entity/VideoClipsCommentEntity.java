/*
 * Models one page of comments on a video clip: data carries the paging state (a cursor, or the
 * older page and pageSize), the total comment count, the regular comments and the pinned comments,
 * both lists of CommentListBean.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoClipsCommentEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -6144282265023753593L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        /** serialVersionUID **/
        private static final long serialVersionUID = -2491547270243836704L;

        /**
         * 新接口使用cursor，不使用page，pageSize
         */
        public String cursor;

        public int      pageSize;
        public int      page;   // 当前页
        public int      commentCount;
        public List<CommentListBean> commentList;
        /** The pinned comments, shown above the others. */
        public List<CommentListBean> topComments;
    }
}
