/*
 * JSON response for a paged list of works. Here the DataBean container extends
 * ProductVideoListEntity, not each row, so itemType and hasReportShow sit on the page as a whole.
 * The rows are plain JsonInterface beans.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 作品视频列表
 */

public class VodUPGCWorkEntity extends JsonEntity{

    public DataBean data;


    /**
     * The page-level container carries itemType from its base, on top of its own paging fields.
     */
    public static class DataBean extends ProductVideoListEntity{


        public int pageCount;
        public int total;
        public int totalPage;

        public int pageSize;
        public int pageSource;
        public List<RowsBean> rows;



        /**
         * A row without the int type field that VodUPGCVideoEntity rows carry. Its fields match
         * otherwise.
         */
        public static class RowsBean implements JsonInterface {

            public String title;
            public String params;
            public int duration;
            public ImagesBean images;
            public String desc;
            public String videoId;
            public ClipBean clip;
            public PlaylistBean playlist;
            public String playNum;
            /**
             * isCollect is a raw int flag, and playNum and commentNum are strings.
             */
            public int isCollect;
            public String commentNum;
            public String relativeVid;//关联的视频vid


            public static class PlaylistBean implements JsonInterface {
                public String plId;
            }

            /**
             * Holds the cover address in normal.
             */
            public static class ImagesBean implements JsonInterface {
                public String normal;//视频封面
            }

            public static class ClipBean implements JsonInterface {
                public String clipId;
            }
        }
    }
}
