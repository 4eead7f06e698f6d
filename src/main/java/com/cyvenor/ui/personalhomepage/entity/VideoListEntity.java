/*
 * JSON response for a paged video list. VideoClipsAdapter casts CommonItem.data to VideoBean and
 * reads cover, playCount and likeCount from it.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoListEntity extends JsonEntity {

    private static final long serialVersionUID = 2639897735011747447L;

    public DataBean data;
    public String seqid;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -916708749252519029L;

        /**
         * more and pageNum describe the paging state for requesting the next page.
         */
        public boolean more;
        public int pageNum;
        public List<VideoBean>           videos;

    }

    public static class VideoBean implements JsonInterface {

        private static final long serialVersionUID = -2433968840625800292L;

        public String vid;
        public String cover;
        public String title;
        public int duration;
        /**
         * The adapter formats playCount and likeCount with CountFormatter. It does not use the
         * preformatted Str fields.
         */
        public int playCount;
        public int likeCount;
        public int width;
        public int height;
        public int rate;
        /**
         * rate is an int, while videoRate is a double.
         */
        public double videoRate;
        public String likeCountStr;
        public String playCountStr;
        public String rdata;
        /**
         * Defaults to false.
         */
        public boolean hasReportShow;

    }
}
