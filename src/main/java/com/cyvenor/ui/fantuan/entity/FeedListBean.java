/*
 * Models one feed item decoded from JSON, together with nested beans for its author, group, media,
 * topics, sharing, parent feed and linked comment, column or live session. It also has counters
 * and boolean flags for retries and shown or exposure state, which stay at their defaults unless
 * code sets them. The only logic is in small getters that fall back from one image URL to the
 * other, and in a check for interactive comments.
 */
package com.cyvenor.ui.fantuan.entity;

import android.text.TextUtils;

import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FeedListBean implements JsonInterface {
    private static final long serialVersionUID = 7262047531164376437L;

    /**
     * These 0 and 1 values follow the same scheme as UserBean.fansLevelShow, where 0 hides the
     * fans level and 1 shows it.
     */
    public static final int FEED_FANS_LEVEL_HIDE = 0; //普通用户
    public static final int FEED_FANS_LEVEL_SHOW = 1; //铁杆粉丝

    /**
     * Named noticeType values are 0 for an ordinary feed and 1 for a notice; any other number
     * matches neither constant.
     */
    public static final int FEED_NOTICE_TYPE_NORMAL = 0;
    public static final int FEED_NOTICE_TYPE_NOTICE = 1;

    /*
     * 0- 待审核
     * 1- 通过
     * -1- 不通过
     */
    public static class AuditState {
        /**
         * 待审核.
         */
        public static final int PENDING = 0;
        /**
         * 审核通过.
         */
        public static final int PASSED = 1;
        /**
         * 审核未通过.
         */
        public static final int NOT_PASSED = -1;
    }

    public String date;
    public String feedId;
    public String from;
    public String content;
    public String yyTitle;
    public String title;
    public String schema;
    public String commentNum;
    public String readNum;
    public String params;
    public int isTop;
    public int adId;
    public int type;

    /**
     * direct:直连
     * album: 专辑
     * content:内容
     */
    public String group;

    /**
     * 1 :选中 0:未选中
     */
    public int followed;
    /**
     * label holds boxed Integers, so an entry can be null and unboxing it to int would throw.
     */
    public List<Integer> label;
    /**
     * 0 :未上热门 1:热门
     */
    public int isHot;

    /**
     * 星榜 默认0
     * 1:正常推荐
     * 2:推荐大图模式
     * 3:品牌解读
     */
    public int style;
    public int best;
    public int state;
    /**
     * The counters live on each item, so each feed tracks its own retries and a fresh instance
     * starts from 0.
     */
    public int retryCount;
    public int playRetryCount;
    /**
     * Marked transient, so Java serialization skips this flag and a deserialized copy starts at
     * false. The two exposure flags below are not transient and are kept.
     */
    public transient boolean hasReportShow;
    public boolean isVideoExposureState;
    public boolean isVideoSeekExposureState;

    public List<ExternalLinkBean> externalLink;
    public UserBean user;
    public FantuanBean fantuan;
    public VideoBean video;
    public ImageBean image;
    public List<ImagesBean> images;
    /**
     * voice reuses the voice type nested in the player's CommentEntity, so its fields follow that
     * class.
     */
    public CommentEntity.Data.Comment.Voice voice;
    public List<ContentTopicBean> topicList;
    public List<ImageTextBean> imageText;
    public ShareInfoBean shareInfo;
    public ShareBean share;
    /**
     * The parent feed is a StarFeedParentEntitiy, whose FantuanBean and UserBean are separate
     * types from the ones declared in this class.
     */
    public StarFeedParentEntitiy parentFeed;
    public CommentBean comment;
    public ColumnBean column;
    public String praiseNum;
    public String noticeLabel;
    /**
     * mPraise is a separate boolean beside the String praiseNum; nothing here updates one when the
     * other changes.
     */
    public boolean mPraise;
    public LiveSubBean liveSub;
    public int voiceReply;

    public int noticeType;

    public int source;

    public static class ExternalLinkBean implements JsonInterface {
        private static final long serialVersionUID = -1227683624275211123L;
        public String title;
        public String oriLink;
        public String replaceLink;
    }

    public static class ContentTopicBean implements JsonInterface {
        private static final long serialVersionUID = 6838151787920023508L;
        public String title;
        public String topicId;

    }

    public static class ImageTextBean implements JsonInterface {
        private static final long serialVersionUID = 8727623621821499093L;
        public int type;
        public int order;
        public String big;
        public String small;
        public String size;
        public String text;

        public int imgType; //供CustomTextView所用0:静态图片(默认) 1:动态图片

        /**
         * Prefers the large image. TextUtils.isEmpty treats null and "" alike, so big = null with
         * small = "a.jpg" returns "a.jpg". When both are empty, small is returned as is, possibly
         * null.
         */
        public String getImage() {
            return TextUtils.isEmpty(big) ? small : big;
        }
    }

    public static class CommentBean implements JsonInterface {
        private static final long serialVersionUID = 1583024904026753205L;
        public long cid;
        public long commentId;
        public String contentType; //1:互动 0:普通
        public long subjectId;
        public String subjectName;
        public String subjectType;

        /**
         * Only the exact string "1" counts as interactive; TextUtils.equals gives false for null,
         * so null and "0" both return false.
         */
        public boolean isInteractive() {
            return TextUtils.equals(contentType, "1");
        }
    }

    public static class LiveSubBean implements JsonInterface {
        private static final long serialVersionUID = 4946162909947085203L;
        public String jumpId;
        public String coverUrl;
        public int status;
        public String desc;
        public String title;
        public String roomId;
        public String partId;
        public String activityId;
        public long clipId; // > 0 表示活动可体验 = 0 表示活动无法体验
    }

    public static class ShareInfoBean implements JsonInterface {
        private static final long serialVersionUID = -8379691588324686789L;
        public String title;
        public String desc;
        public String img;
        public String url;
    }

    public static class ShareBean implements JsonInterface {
        private static final long serialVersionUID = 7793966493785841833L;

        public String title;
        public String desc;
        public String img;
        public String url;
    }

    public static class ImagesBean implements JsonInterface {
        private static final long serialVersionUID = -4426257550336933301L;
        public int type;
        public String size;
        public String small;
        public String big;
        public PointBean point;

        public static class PointBean implements JsonInterface {
            private static final long serialVersionUID = 3613621293367828111L;

            public float x;
            public float y;
            public float w;
            public float h;
        }

        /**
         * Returns big, or small when big is null or empty; for example, big = "" and small =
         * "s.png" gives "s.png".
         */
        public String getBig() {
            return TextUtils.isEmpty(big) ? small : big;
        }

        /**
         * Mirror of getBig: returns small and falls back to big, so an entry that has only big
         * still yields a URL.
         */
        public String getSmall() {
            return TextUtils.isEmpty(small) ? big : small;
        }
    }

    public static class ImageBean implements JsonInterface {
        public int type;
        public int width;
        public int height;
        public String url;
    }

    /**
     * duration is an int, while size and fileSize are Strings that need parsing before any
     * arithmetic.
     */
    public static class VideoBean implements JsonInterface {
        private static final long serialVersionUID = -2685880911808799122L;

        public String image;
        public String videoId;
        public String size;
        public String coverUrl;
        public String fileSize;
        public int duration;
    }

    public static class FantuanBean implements JsonInterface {
        private static final long serialVersionUID = 6698701381526603844L;
        public String fantuanId;
        public String fantuanName;
        public String photo;
        public int accountType;
    }


    public static class UserBean implements JsonInterface {
        private static final long serialVersionUID = -7170966991234247411L;
        /*
        * nickname	否	1	字符串	昵称
photo	否	1	字符串	头像链接
level	否	1	整型	等级 (普通会员用户显示) 等级(兔金等级)pc先处理
label	否	1	整型	标签 暂时使用 1：tv明星 （starlabel）
accountType	否	4	整型	账户类型，0:手机，3:qq, 4:微信 （是否已关联手机号）
        */
        public String nickName;
        public String photo;
        public String uuid;
        public int level;
        public int label;
        public int accountType;
        /**
         * fansLevel holds the level, and fansLevelShow uses the 0/1 scheme of the FEED_FANS_LEVEL
         * constants to say whether it is displayed.
         */
        public int fansLevel;
        public int fansLevelShow; //显示粉丝等级 0 不显示 1 显示
    }

    public static class ColumnBean implements JsonInterface {
        public String id;         // 专栏页面地址
        public String url;        // 文章封面地址
        /**
         * Covers reuse ImagesBean, so getBig and getSmall apply to column images as well.
         */
        public List<ImagesBean> images; //展示的文章封面大小（宽高比 2:1）
    }
}
