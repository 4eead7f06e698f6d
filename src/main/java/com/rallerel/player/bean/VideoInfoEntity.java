/*
 * Holds video detail data as plain public fields: the outer entity carries one VideoInfo in data,
 * and VideoInfo groups clip, series, playlist, resume-playback, payment, sharing and download
 * fields with small nested holder classes. No method here checks or converts a value, and only
 * toString reads them, so any range rule for a field is kept by the code that fills or reads it.
 * Reference fields stay null and int fields stay 0 until something assigns them.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoInfoEntity extends JsonEntity {
    /**
     * playPriority is documented against these five strings; because they are String constants,
     * compare them with equals, not ==.
     */
    public static final String PLAY_PRIORITY_VIDEO = "video";//播放单视频
    public static final String PLAY_PRIORITY_VIDEOHALL = "videohall";
    public static final String PLAY_PRIORITY_PLAYLIST = "playlist";//播放列表
    public static final String PLAY_PRIORITY_SINGLE = "single";//单视频点播
    public static final String PLAY_PRIORITY_SEQUENCE = "sequence";

    /**
     * Declared without an initializer, so it is null until assigned, and callers must check it
     * before reaching any VideoInfo field.
     */
    public VideoInfo data;


    public static class VideoInfo implements JsonInterface {

        public List<CategoryListBean> categoryList;
        public int downloadable;
        public int showMode;


        /**
         * @see #PLAY_PRIORITY_VIDEO
         * @see #PLAY_PRIORITY_VIDEOHALL
         * @see #PLAY_PRIORITY_PLAYLIST
         * @see #PLAY_PRIORITY_SINGLE
         * @see #PLAY_PRIORITY_SEQUENCE
         */
        public String playPriority;//播放优先级

        public String fstlvlId;//专题id
        public String fstlvlName;//专题名称
        public String clipId;//视频clipid
        public String clipName;
        public String clipImage;
        public String title;//视频标题

        public String seriesId;


        public String pcUrl;//视频URL
        /**
         * An unset reviewState stays 0, which matches neither documented value.
         */
        public int reviewState;// -1：非/ 1：是  预审标志
        public String fstlvlType;
        public int favorite;//关注  0 没关注 1 关注

        public String videoId;//单视频的ID
        public String relativeId;
        public String videoName;
        public String videoImage;
        public int time;//视频时长
        public int type;

        public String seriesName;//专辑名称
        public String plId;//片库ID
        public String plName;
        public String plImage;

        public int pageCount;


        public CornerLabelStyleBean cornerLabelStyle;// 角标样式
        public DownloadTips downloadTips;//下载提示语

        public List<String> detail;
        public List<SeriesBean> series;//其他系列剧在本期下面

        public ShareInfo shareInfo;//分享信息

        public PayTips payTips;

        public int isScroll;//是否支持地图滑动；0没有地图滑动，1有地图滑动
        /**
         * pay, istry and favorite all default to 0, so an instance that never had them assigned
         * reads as free, not allowed to preview and not followed.
         */
        public int pay;//否是收费专辑。0：免费，1：收费
        public int istry;//是否可以试看。0：不允许，1：允许
        public int cf;
        public int keepPlayType;
        public String keepPlayVideoId;
        public String keepPlayVideoTitle;
        public int keepPlayVideoWatchTime;
        public int keepPlayVideoDuration;
        public int subtitleType;//播放更多语言按钮显示，0不显示；1显示
        public String releaseTime; //节目单发布时间
        public int serialNo;
        public String scores;
        public String updateTips;


        @Override
        public String toString() {
            // Lists every field of VideoInfo. String fields up to updateTips are wrapped in
            // quotes, except keepPlayVideoId, keepPlayVideoTitle, releaseTime, scores and
            // updateTips, which print bare. The nested holders below do not override toString, so
            // cornerLabelStyle, downloadTips, shareInfo, payTips and the elements of series print
            // as class name plus hash code, not their contents.
            return "VideoInfo{" +
                    "categoryList=" + categoryList +
                    ", downloadable=" + downloadable +
                    ", showMode=" + showMode +
                    ", fstlvlId='" + fstlvlId + '\'' +
                    ", fstlvlName='" + fstlvlName + '\'' +
                    ", clipId='" + clipId + '\'' +
                    ", clipName='" + clipName + '\'' +
                    ", clipImage='" + clipImage + '\'' +
                    ", title='" + title + '\'' +
                    ", seriesId='" + seriesId + '\'' +
                    ", pcUrl='" + pcUrl + '\'' +
                    ", reviewState=" + reviewState +
                    ", fstlvlType='" + fstlvlType + '\'' +
                    ", favorite=" + favorite +
                    ", playPriority='" + playPriority + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", relativeId='" + relativeId + '\'' +
                    ", videoName='" + videoName + '\'' +
                    ", videoImage='" + videoImage + '\'' +
                    ", time=" + time +
                    ", type=" + type +
                    ", seriesName='" + seriesName + '\'' +
                    ", plId='" + plId + '\'' +
                    ", plName='" + plName + '\'' +
                    ", plImage='" + plImage + '\'' +
                    ", pageCount=" + pageCount +
                    ", cornerLabelStyle=" + cornerLabelStyle +
                    ", downloadTips=" + downloadTips +
                    ", detail=" + detail +
                    ", series=" + series +
                    ", shareInfo=" + shareInfo +
                    ", payTips=" + payTips +
                    ", isScroll=" + isScroll +
                    ", pay=" + pay +
                    ", istry=" + istry +
                    ", cf=" + cf +
                    ", keepPlayType=" + keepPlayType +
                    ", keepPlayVideoId=" + keepPlayVideoId +
                    ", keepPlayVideoTitle=" + keepPlayVideoTitle +
                    ", keepPlayVideoWatchTime=" + keepPlayVideoWatchTime +
                    ", keepPlayVideoDuration=" + keepPlayVideoDuration +
                    ", subtitleType=" + subtitleType +
                    ", releaseTime=" + releaseTime +
                    ", serialNo=" + serialNo +
                    ", scores=" + scores +
                    ", updateTips=" + updateTips +
                    '}';
        }

        public static class CornerLabelStyleBean implements JsonInterface {

            /**
             * Kept as a raw string; nothing in this class parses or checks the color format.
             */
            public String color;// "#ffff0000"
            public String font;//右上角

        }

        public static class DownloadTips implements JsonInterface {

            /**
             * An unassigned tag stays 0, which equals none of the constants declared below.
             */
            public int tag;
            public String tips;
            public static final int TAG_NONE_DOWNLOAD = 1000;//不支持下载
            public static final int TAG_NONE_VIP = 1001;//vip可下载，当前用户没有vip资格
            public static final int TAG_LIST = 9000;//同级可下载视频集合。
            public static final int CODE_NONE_DOWNLOAD = 90000;//暂不支持下载
            public static final int CODE_NONE_LOGIN = 10007;//需要登陆
            public static final int CODE_NONE_VIP = 10100;//需要充值vip
        }

        public static class SeriesBean implements JsonInterface {

            public String clipId;
            public String seasonId;//第几期
            public String title;

        }

        public static class ShareInfo implements JsonInterface {
            public String desc;
            public String image;
            public String title;
            public String url;
        }

        public static class PayTips implements JsonInterface {

            /**
             * This value matters only if PayTips instances go through Java serialization; changing
             * it makes instances written earlier fail to deserialize.
             */
            private static final long serialVersionUID = 3422637107231153574L;
            public String actId;
            public String title;
            public String url;
            /**
             * Starts false on each new instance, and no code in this class sets it.
             */
            public boolean isExposured;
            /**
             * Defaults to 0, which is neither of the two listed cases.
             */
            public int url_type;
            // 1:http 跳转
            // 2:mgtvrn 跳转
            public List<String> show_report_urls;
            public List<String> click_report_urls;
        }
    }
}
