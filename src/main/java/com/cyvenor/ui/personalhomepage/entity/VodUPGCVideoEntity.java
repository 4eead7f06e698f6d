/*
 * JSON response for a paged video play list. Each row extends ProductVideoListEntity, so it also
 * carries itemType, hasReportShow and totalCount, which let rows mix with other list item types.
 * Row ids, counts and the related vid are strings, while duration, type and isCollect are ints.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 视频播放列表
 */

public class VodUPGCVideoEntity extends JsonEntity{

    public DataBean data;


    public static class DataBean implements JsonInterface {

        public int total;
        public int totalPage;
        public int pageCount;
        /**
         * rows holds one page, and total, totalPage, pageCount and pageSize describe the paging.
         */
        public List<RowsBean> rows;
        public int pageSize;
        public int pageSource;



        /**
         * Subclassing ProductVideoListEntity gives each row an itemType field alongside the fields
         * parsed from JSON.
         */
        public static class RowsBean extends ProductVideoListEntity{

            public String title;
            public String params;
            public int duration;
            public ImagesBean images;
            public String desc;
            public String videoId;
            public ClipBean clip;
            public PlaylistBean playlist;
            /**
             * type is an int code kept as received.
             */
            public int type;
            public String playNum;
            public String commentNum;
            public String relativeVid;//关联的视频vid
            public int isCollect;//点赞状态，1点赞，0不点赞

            public static class PlaylistBean implements JsonInterface {
                public String plId;
            }

            public static class ImagesBean implements JsonInterface {
                public String normal;//视频封面
            }

            /**
             * Wraps the clip id string.
             */
            public static class ClipBean implements JsonInterface {
                public String clipId;
            }
        }
    }
}
