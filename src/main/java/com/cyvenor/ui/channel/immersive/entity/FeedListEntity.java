/*
 * Describes one page of the immersive feed list as public fields with no accessors: paging counts,
 * an Extra block of background, title, theme and share data, and a list of RowBean.
 * ImmersiveAdapter$8 reads a row's relativeVid, playlist, clip and fdParams to open the player,
 * and ImmersiveAdapter$9 reads its videoId and fdParams for its report. A row can carry a
 * FeedInfoEntity.DataBean in mFeedInfo.
 */
package com.cyvenor.ui.channel.immersive.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FeedListEntity extends JsonEntity {
    private static final long serialVersionUID = 7589560107524672927L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 4442225677766207340L;
        public Extra extra;
        public int pageCount;
        public int pageSize;
        public int pageSource;
        public int pageTotal;
        /** The video that the list was asked for (the feed starts from it). */
        public String currentVid;
        /**
         * Starts null, so an unset list (null) differs from an empty page (an empty list).
         */
        public List<RowBean> rows;

        public static class RowBean implements JsonInterface {
            private static final long serialVersionUID = 976465891797660183L;
            public String adId;
            public ClipBean clip;
            public String commentNum;
            public String desc;
            public String fdParams;
            public ImagesBean images;
            /**
             * isCollect (int) and isCollected (boolean) are separate fields; nothing here keeps
             * them in step.
             */
            public int isCollect;
            public boolean isCollected;
            public ClipInfo mClipInfo;
            public FeedInfoEntity.DataBean mFeedInfo;
            public int metaType;
            public String playNum;
            /**
             * playlist and clip start null. ImmersiveAdapter$8 checks playlist for null but reads
             * clip.clipId directly.
             */
            public PlaylistBean playlist;
            public int pos;
            public String relativeVid;
            public String title;
            public int type;
            public String videoId;
            /**
             * These are the only fields with non-default starting values: both start true, while
             * every other field starts at null, 0 or false.
             */
            public boolean isAutoPlay = true;
            public boolean isCollapsed = true;

            public static class ImagesBean implements JsonInterface {
                private static final long serialVersionUID = -6532303357229920139L;
                public String normal;
            }

            public static class PlaylistBean implements JsonInterface {
                private static final long serialVersionUID = -7883926034532940484L;
                public String plId;
            }

            public static class ClipBean implements JsonInterface {
                private static final long serialVersionUID = -7523929856214973051L;
                public String clipId;
                public String mppHasIntact;
            }
        }

        public static class Extra implements JsonInterface {
            private static final long serialVersionUID = -5135912749001583922L;
            public String bgColor;
            public String bgImg;
            public ShareInfo shareInfo;
            public int theme;
            public String title;

            public static class ShareInfo implements JsonInterface {
                private static final long serialVersionUID = -3414720577059373055L;
                public String desc;
                public String image;
                public int share_wx_video;
                public String title;
                public String url;
            }

            @Override
            public String toString() {
                // shareInfo is appended through its toString, which ShareInfo does not override,
                // so it prints as class name and hash. Null strings print as 'null', for example
                // bgColor='null'.
                return "Extra{bgColor='" + this.bgColor + '\'' + ", bgImg='" + this.bgImg + '\'' + ", title='" + this.title + '\'' + ", theme=" + this.theme + ", shareInfo=" + this.shareInfo + '}';
            }
        }
    }
}
