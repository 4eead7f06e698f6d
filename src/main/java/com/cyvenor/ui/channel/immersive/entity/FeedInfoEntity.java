/*
 * Holds a feed item's detail payload as a JsonEntity whose data field is one DataBean. The
 * DataBean carries video, clip, playlist, series and keep-play fields, plus nested beans for
 * corner label style, category entries, series entries and comment config. Every member is a plain
 * field with a getter and setter; no method validates or converts, and getters return the stored
 * list and bean references themselves. Collect state is kept twice, as a local and a server
 * status, each starting at STATUS_UNKNOW and changed only through its own setter. FeedListEntity
 * rows can hold one of these DataBean objects in mFeedInfo.
 */
package com.cyvenor.ui.channel.immersive.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * Adds only the data field to JsonEntity and leaves everything it inherits untouched.
 */
public class FeedInfoEntity extends JsonEntity {
    /**
     * Fixed serialization id; if instances are written with Java serialization, changing it makes
     * streams saved under the old value fail to read back.
     */
    private static final long serialVersionUID = 4686957721819442183L;
    /**
     * Null until setData assigns it; getData returns it as is, null included.
     */
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    /**
     * Replaces the whole DataBean reference; passing null clears it.
     */
    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    /**
     * One feed item's detail as plain fields. Reference fields start null and int fields start at
     * 0, so an unset int reads the same as one set to 0.
     */
    public static class DataBean implements JsonInterface {
        /**
         * The three collect status values. The two status fields below start at one of them, but
         * neither setter checks that its argument is one of these three.
         */
        public static final int STATUS_COLLECTED = 1;
        public static final int STATUS_UNKNOW = -1;
        public static final int STATUS_UN_COLLECT = 0;
        private static final long serialVersionUID = -7777000155597556833L;
        private List<CategoryListBean> categoryList;
        private int cf;
        private String clipId;
        private String clipImage;
        private String clipName;
        private ConfigBean config;
        private CornerLabelStyleBean cornerLabelStyle;
        private List<String> detail;
        /**
         * Typed Object, so any value can be stored here and callers must check its runtime type
         * before using it.
         */
        private Object downloadTips;
        private int downloadable;
        private String fstlvlId;
        private String fstlvlName;
        private String fstlvlType;
        private int keepPlayType;
        /**
         * The keep-play duration and watch time are Strings, not numbers, so any arithmetic needs
         * the caller to parse them and handle null or non-numeric text.
         */
        private String keepPlayVideoDuration;
        private String keepPlayVideoId;
        private String keepPlayVideoTitle;
        private String keepPlayVideoWatchTime;
        private int pageCount;
        private int pay;
        private String plId;
        private String plImage;
        private String plName;
        private String playPriority;
        private int reviewState;
        private List<SeriesBean> series;
        private String seriesId;
        private String seriesName;
        /**
         * Reuses the player module's PlayerInfoEntity.VideoInfo.ShareInfo type, which is a
         * different class from FeedListEntity.Extra.ShareInfo.
         */
        private PlayerInfoEntity.VideoInfo.ShareInfo shareInfo;
        private int showMode;
        private int subtitleType;
        private int time;
        /**
         * title, videoName, clipName, plName and seriesName sit side by side; nothing here derives
         * one from another, so each must be set on its own.
         */
        private String title;
        private String videoId;
        private String videoImage;
        private String videoName;
        /**
         * Public as well as reachable through getType and setType; both routes read and write this
         * same field.
         */
        public int type;
        /**
         * Both statuses start at -1, the STATUS_UNKNOW value, written as a literal. They are
         * independent: after setLocalCollectStatus(1) the server status still reads -1 until
         * setServerCollectStatus is called.
         */
        private int localCollectStatus = -1;
        private int serverCollectStatus = -1;

        /**
         * Stores any int as given, with no range check against the status constants.
         */
        public void setLocalCollectStatus(int i) {
            this.localCollectStatus = i;
        }

        /**
         * Touches only the server status; the local status keeps whatever it held before.
         */
        public void setServerCollectStatus(int collectStatus) {
            this.serverCollectStatus = collectStatus;
        }

        public int getLocalCollectStatus() {
            return this.localCollectStatus;
        }

        public int getServerCollectStatus() {
            return this.serverCollectStatus;
        }

        /**
         * Returns the config bean itself, possibly null, so a chain like
         * getConfig().getComment().getDisplayType() needs a null check at each step.
         */
        public ConfigBean getConfig() {
            return this.config;
        }

        public void setConfig(ConfigBean configBean) {
            this.config = configBean;
        }

        public int getKeepPlayType() {
            return this.keepPlayType;
        }

        public void setKeepPlayType(int i) {
            this.keepPlayType = i;
        }

        public String getKeepPlayVideoId() {
            return this.keepPlayVideoId;
        }

        public void setKeepPlayVideoId(String str) {
            this.keepPlayVideoId = str;
        }

        public String getKeepPlayVideoTitle() {
            return this.keepPlayVideoTitle;
        }

        public void setKeepPlayVideoTitle(String str) {
            this.keepPlayVideoTitle = str;
        }

        public String getKeepPlayVideoWatchTime() {
            return this.keepPlayVideoWatchTime;
        }

        public void setKeepPlayVideoWatchTime(String str) {
            this.keepPlayVideoWatchTime = str;
        }

        public String getKeepPlayVideoDuration() {
            return this.keepPlayVideoDuration;
        }

        public void setKeepPlayVideoDuration(String str) {
            this.keepPlayVideoDuration = str;
        }

        public int getSubtitleType() {
            return this.subtitleType;
        }

        public void setSubtitleType(int i) {
            this.subtitleType = i;
        }

        public int getReviewState() {
            return this.reviewState;
        }

        public void setReviewState(int i) {
            this.reviewState = i;
        }

        public String getFstlvlId() {
            return this.fstlvlId;
        }

        public void setFstlvlId(String str) {
            this.fstlvlId = str;
        }

        public String getFstlvlType() {
            return this.fstlvlType;
        }

        public void setFstlvlType(String str) {
            this.fstlvlType = str;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String str) {
            this.title = str;
        }

        /**
         * playPriority is held as a String, so callers comparing priorities must parse it
         * themselves.
         */
        public String getPlayPriority() {
            return this.playPriority;
        }

        public void setPlayPriority(String str) {
            this.playPriority = str;
        }

        public String getVideoId() {
            return this.videoId;
        }

        public void setVideoId(String str) {
            this.videoId = str;
        }

        public String getVideoName() {
            return this.videoName;
        }

        public void setVideoName(String str) {
            this.videoName = str;
        }

        public String getVideoImage() {
            return this.videoImage;
        }

        public void setVideoImage(String str) {
            this.videoImage = str;
        }

        /**
         * Returns the int as stored; an unset time reads 0.
         */
        public int getTime() {
            return this.time;
        }

        public void setTime(int i) {
            this.time = i;
        }

        public PlayerInfoEntity.VideoInfo.ShareInfo getShareInfo() {
            return this.shareInfo;
        }

        public void setShareInfo(PlayerInfoEntity.VideoInfo.ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        public int getShowMode() {
            return this.showMode;
        }

        public void setShowMode(int i) {
            this.showMode = i;
        }

        public String getClipId() {
            return this.clipId;
        }

        public void setClipId(String str) {
            this.clipId = str;
        }

        public String getClipName() {
            return this.clipName;
        }

        public void setClipName(String str) {
            this.clipName = str;
        }

        public String getClipImage() {
            return this.clipImage;
        }

        public void setClipImage(String str) {
            this.clipImage = str;
        }

        public String getSeriesId() {
            return this.seriesId;
        }

        public void setSeriesId(String str) {
            this.seriesId = str;
        }

        public String getSeriesName() {
            return this.seriesName;
        }

        public void setSeriesName(String str) {
            this.seriesName = str;
        }

        public String getPlId() {
            return this.plId;
        }

        public void setPlId(String str) {
            this.plId = str;
        }

        public String getPlName() {
            return this.plName;
        }

        public void setPlName(String str) {
            this.plName = str;
        }

        public String getPlImage() {
            return this.plImage;
        }

        public void setPlImage(String str) {
            this.plImage = str;
        }

        public int getPageCount() {
            return this.pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setType(int i) {
            this.type = i;
        }

        public int getType() {
            return this.type;
        }

        public int getCf() {
            return this.cf;
        }

        public void setCf(int i) {
            this.cf = i;
        }

        public int getPay() {
            return this.pay;
        }

        public void setPay(int i) {
            this.pay = i;
        }

        public CornerLabelStyleBean getCornerLabelStyle() {
            return this.cornerLabelStyle;
        }

        public void setCornerLabelStyle(CornerLabelStyleBean cornerLabelStyleBean) {
            this.cornerLabelStyle = cornerLabelStyleBean;
        }

        public int getDownloadable() {
            return this.downloadable;
        }

        public void setDownloadable(int i) {
            this.downloadable = i;
        }

        public Object getDownloadTips() {
            return this.downloadTips;
        }

        public void setDownloadTips(Object obj) {
            this.downloadTips = obj;
        }

        public String getFstlvlName() {
            return this.fstlvlName;
        }

        public void setFstlvlName(String str) {
            this.fstlvlName = str;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller's changes to it are seen by
         * every holder of this bean; null when never set.
         */
        public List<SeriesBean> getSeries() {
            return this.series;
        }

        /**
         * Keeps the caller's list reference rather than copying it, so later changes to that list
         * show up here.
         */
        public void setSeries(List<SeriesBean> list) {
            this.series = list;
        }

        public List<String> getDetail() {
            return this.detail;
        }

        public void setDetail(List<String> list) {
            this.detail = list;
        }

        public List<CategoryListBean> getCategoryList() {
            return this.categoryList;
        }

        public void setCategoryList(List<CategoryListBean> list) {
            this.categoryList = list;
        }

        /**
         * Two plain string fields with accessors; nothing here parses or checks their format.
         */
        public static class CornerLabelStyleBean implements JsonInterface {
            private static final long serialVersionUID = 8017320914117662090L;
            private String color;
            private String font;

            public String getFont() {
                return this.font;
            }

            public void setFont(String str) {
                this.font = str;
            }

            public String getColor() {
                return this.color;
            }

            public void setColor(String str) {
                this.color = str;
            }
        }

        /**
         * One category entry; isMore and isRefresh are ints rather than booleans, so callers
         * compare them with a number.
         */
        public static class CategoryListBean implements JsonInterface {
            private static final long serialVersionUID = -1133517647805175294L;
            private int dataType;
            private int displayType;
            private int isMore;
            private int isRefresh;
            private String ltitle;
            private String mtitle;
            private String rtitle;
            private String url;

            public String getLtitle() {
                return this.ltitle;
            }

            public void setLtitle(String str) {
                this.ltitle = str;
            }

            public int getIsMore() {
                return this.isMore;
            }

            public void setIsMore(int i) {
                this.isMore = i;
            }

            public String getRtitle() {
                return this.rtitle;
            }

            public void setRtitle(String str) {
                this.rtitle = str;
            }

            public String getMtitle() {
                return this.mtitle;
            }

            public void setMtitle(String str) {
                this.mtitle = str;
            }

            public int getDataType() {
                return this.dataType;
            }

            public void setDataType(int i) {
                this.dataType = i;
            }

            public int getDisplayType() {
                return this.displayType;
            }

            public void setDisplayType(int i) {
                this.displayType = i;
            }

            public int getIsRefresh() {
                return this.isRefresh;
            }

            public void setIsRefresh(int i) {
                this.isRefresh = i;
            }

            public String getUrl() {
                return this.url;
            }

            public void setUrl(String str) {
                this.url = str;
            }
        }

        /**
         * One series entry with its own clipId and title, separate from the clipId and title of
         * the enclosing DataBean.
         */
        public static class SeriesBean implements JsonInterface {
            private static final long serialVersionUID = 7624672747273898201L;
            private String clipId;
            private String seasonId;
            private String title;

            public String getClipId() {
                return this.clipId;
            }

            public void setClipId(String str) {
                this.clipId = str;
            }

            public String getSeasonId() {
                return this.seasonId;
            }

            public void setSeasonId(String str) {
                this.seasonId = str;
            }

            public String getTitle() {
                return this.title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Wraps only the comment config; getComment returns null when none was set.
         */
        public static class ConfigBean implements JsonInterface {
            private static final long serialVersionUID = -8762744394243460976L;
            private CommentConfig comment;

            public CommentConfig getComment() {
                return this.comment;
            }

            public void setComment(CommentConfig commentConfig) {
                this.comment = commentConfig;
            }

            /**
             * Unlike its sibling beans, CommentConfig implements no JsonInterface and declares no
             * serialVersionUID. Its displayType is a String, while CategoryListBean.displayType is
             * an int.
             */
            public static class CommentConfig {
                private String displayType;

                public String getDisplayType() {
                    return this.displayType;
                }

                public void setDisplayType(String str) {
                    this.displayType = str;
                }
            }
        }
    }
}
