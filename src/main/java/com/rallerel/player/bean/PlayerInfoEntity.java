/*
 * Response model for one video's play info: data is a VideoInfo holding ids, names, paging, pay
 * and trial flags, share info, series, resume details and nested config, all as public fields. The
 * PLAY_PRIORITY constants are string values for playPriority. getDisplayType walks config and its
 * comment to reach displayType, and ShareInfo turns its two string share flags into booleans.
 * DownloadTips, PayTips and the corner-label classes are further field groups with no behavior
 * beyond their defaults.
 */
package com.rallerel.player.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlayerInfoEntity extends JsonEntity {
    private static final long serialVersionUID = -6045037979864595871L;

    /**
     * 视频播放去单个视频的优先级.
     */
    public static final String PLAY_PRIORITY_VIDEO = "video";
    /**
     * 视频播放去从列表中查找的优先级.
     */
    public static final String PLAY_PRIORITY_PLAYLIST = "playlist";
    /**
     * 视频播放去从连续剧中查找的优先级.
     */
    public static final String PLAY_PRIORITY_SEQUENCE = "sequence";
    /**
     * 视频播放去从hall查找的优先级.
     */
    public static final String PLAY_PRIORITY_VIDEOHALL = "videohall";
    /**
     * 视频单独视频播放的优先级.
     */
    public static final String PLAY_PRIORITY_SINGLE = "single";

    /**
     * Stays null until a payload sets it, so callers must check it before reading any VideoInfo
     * field.
     */
    public VideoInfo data;

    public static class VideoInfo implements JsonInterface {
        private static final long serialVersionUID = 6532865134654744378L;

        public String videoId;
        public String plId;
        public String clipId;
        public String videoName;
        public String fstlvlId;
        public String fstlvlName;
        public String clipName;
        public String relativeId;
        public String seriesId;
        public int pay;
        public String title;
        public String videoImage;
        public String screenMode;
        public int pageCount;
        public int type;
        public String scores;

        /**
         * 免费试看
         */
        public int istry;
        /**
         * 外链播放信息，字符串表示的优先级，如PLAY_PRIORITY_VIDEO，PLAY_PRIORITY_PLAYLIST，
         * PLAY_PRIORITY_SEQUENCE，PLAY_PRIORITY_VIDEOHALL.
         */
        public String playPriority;
        /**
         * 外链播放信息，是否需要跳转至搜索界面进行搜索.
         */
        public int isScroll;

        /**
         * Held as a String, the same form as the PlayerAssetSource constants, so comparisons
         * against them use equals.
         */
        public String assetSource;

        /**
         * 字幕类型
         */
        public int subtitleType;

        /**
         * 是否允许下载视频
         */
        public int downloadable;
        public int showMode; // 展示播放按钮位置：0 右下，1 右上， 2中
        public PayTips payTips;// 支付后的引流卡片
        public int cf; // 1：走好剧场逻辑
        public CornerLabelStyleBean cornerLabelStyle; // 播放器右下角角标
        public String externalPlayType; // null：普通外链进播放器， h5_player：h5回调流程，需重新请求goBackInfo

        /**
         * 转码预览视频时间（秒）；best场景
         */
        public int time;
        /**
         * 选集
         */
        public List<SeriesBean> series;

        public List<String> detail;

        public ShareInfo shareInfo;
        public String releaseTime;//播放器截帧时间戳，默认到第一期结束
        public String updateTips;
        public List<CategoryBean> categoryList;  //用于投屏，视频所在层级，实现自定义播放层级跳转。
        public int serialNo; //用于投屏，确认下集位置,实现自定义播放层级跳转。
        /**
         * The initializer gives 1 to any instance whose value is never overwritten, so an absent
         * setting means refresh; 2 is the one value the note gives for no refresh.
         */
        public int categoryRefreshMode = 1; // 切换频道之后，是否需要刷新播放列表   1「默认」刷新，2不刷新

        /**
         * 续播信息.
         */
        public int keepPlayType;
        /**
         * With keepPlayType, this field and the next three describe the video to resume; duration
         * and watch time are ints whose unit is not stated here.
         */
        public String keepPlayVideoId;
        public String keepPlayVideoTitle;
        public int keepPlayVideoDuration;
        public int keepPlayVideoWatchTime;

        /**
         * 视频评论信息.
         */
        public Config config;

        /**
         * 下载提示信息.
         */
        public DownloadTips downloadTips;


        /**
         * Returns null when config or config.comment is missing; otherwise returns displayType.
         * E.g. config present with a comment whose value was never overwritten gives "3", while
         * config null gives null.
         */
        @Nullable
        public String getDisplayType() {
            return config != null && config.comment != null ? config.comment.displayType : null;
        }

        public static class SeriesBean implements JsonInterface {
            private static final long serialVersionUID = 7176701018116342670L;

            public String clipId;
            public String title;

        }

        public static class DownloadTips implements JsonInterface {

            private static final long serialVersionUID = -6314016705395920761L;

            /**
             * Named values for tag; tag is a plain int, so values other than these two match
             * neither name.
             */
            public static final int TAG_NONE_VIP = 1001;
            public static final int TAG_LIST = 9000;

            public int tag;
            public String tips;
        }

        public static class Config implements JsonInterface {

            private static final long serialVersionUID = 8877526685156041069L;

            public Comment comment;

            public static class Comment implements JsonInterface {

                private static final long serialVersionUID = -6355163459415988852L;

                /**
                 * Defaults to "3" for any Comment never overwritten, which getDisplayType then
                 * returns once config and comment both exist.
                 */
                public String displayType = "3";
            }

            public static class SelfChannel implements JsonInterface {
                //是否可以添加自频道  1代表正常
                public String addable;
            }
        }

        public static class CornerLabelStyleBean implements JsonInterface {
            private static final long serialVersionUID = 9162950038012543108L;
            public String font;
            public String color;
        }

        /**
         * 视频分享临时实体类。
         */
        public static class ShareInfo implements JsonInterface {
            private static final long serialVersionUID = 268954946581609371L;
            public String title;
            public String desc;
            public String image;
            public String url;
            public String share_wx_video;
            public MiniProgramInfo wx_mini_program;
            public String share_qq_video;
            public MiniProgramInfo qq_mini_program;

            /**
             * True only when share_wx_video is exactly "1"; null, empty, "0" or " 1" all give
             * false. The isEmpty check guards the equals call against a null field.
             */
            public boolean shareAsWechatMiniVideo() {
                return !TextUtils.isEmpty(share_wx_video) && share_wx_video.equals("1");
            }

            /**
             * Same rule for share_qq_video: only the exact string "1" gives true.
             */
            public boolean shareAsQQMiniVideo() {
                return !TextUtils.isEmpty(share_qq_video) && share_qq_video.equals("1");
            }
        }

        /**
         * One type serves both mini-program fields of ShareInfo, so a field added here appears on
         * both.
         */
        public static class MiniProgramInfo implements JsonInterface {
            private static final long serialVersionUID = -8846995095117527179L;
            public String appId;
            public String path;
            public String originId;
        }

        public static class PayTips implements JsonInterface {
            private static final long serialVersionUID = 3422637107231153574L;

            public String title;
            public String url;
            public int half_disp;//是否强制显示标识  1强制显示 0默认
            public int url_type;
            public String actId;//无量呼吸灯活动id

            public List<String> show_report_urls; // 展示统计地址列表
            public List<String> click_report_urls; // 点击统计地址列表
            /**
             * Not transient, so Java serialization carries this exposure flag along with the card.
             */
            public boolean isExposured;  // 标记是否已经上报曝光
        }
    }
}
