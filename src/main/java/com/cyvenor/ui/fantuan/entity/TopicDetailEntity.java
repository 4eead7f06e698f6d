/*
 * Describes a topic page: id, title, description, an optional image or video chosen by type, read
 * and discussion counts in both number and display-text form, a review state and share data.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class TopicDetailEntity extends JsonEntity {

    private static final long serialVersionUID = 667867064993796821L;

    /**
     * Although non-static, this class holds only compile-time constants, so
     * TopicDetailEntity.TopicAuditStatus.PASSED can be read without any instance. It adds DELETED
     * (-2) to the three review values also used for feeds.
     */
    public class TopicAuditStatus {

        /**
         * 已删除.
         */
        public final static int DELETED = -2;
        /**
         * 审核未通过.
         */
        public final static int NOT_PASSED = -1;
        /**
         * 待审核.
         */
        public final static int PENDING = 0;
        /**
         * 审核通过.
         */
        public final static int PASSED = 1;
    }

    public static class ImageBean implements JsonInterface {
        private static final long serialVersionUID = 667860964993796861L;
        public String imgUrl;
    }

    public static class VideoBean implements JsonInterface {
        private static final long serialVersionUID = -8940578941051413818L;
        public String videoId;
        public String coverUrl;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 664360964993796811L;
        public int topicId; //话题ID
        public String title;//文字标题
        // 话题描述
        public String discription;
        /**
         * With type 1 only image matters and with type 2 only video; either object may still be
         * null, so check it before use.
         */
        public int type;// 0：无图无视频；1：有图；2：有视频
        public ImageBean image;
        public VideoBean video;
        /**
         * The long counts support arithmetic, while readNumStr and discessNumStr hold ready-made
         * display text; nothing here keeps each pair in sync.
         */
        public long readNum;// 阅读量
        public long discessNum;// 讨论量
        public String readNumStr;
        public String discessNumStr;

        /*
         * 0- 待审核
         * 1- 通过
         * -1- 不通过
         * -2- 已删除
         */
        public int state;
        /**
         * Reuses FeedListBean.ShareInfoBean, so topic and feed sharing have the same title, desc,
         * img and url fields.
         */
        public FeedListBean.ShareInfoBean shareInfo; // 分享
        public String params;  // ：预留字段
    }

    public DataBean data;
}
