/*
 * JSON response for aggregated playlists. data holds a total and a list of PlayList entries, each
 * with its own list of VideoList items. The nested classes are inner, not static, so creating them
 * in code needs an enclosing VideoAggregationEntity.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 视频聚合
 */

public class VideoAggregationEntity extends JsonEntity {

    private static final long serialVersionUID = 3814050499495980420L;

    public Data data;


    public class Data implements JsonInterface {

        private static final long serialVersionUID = 6816657012660546375L;
        public int total;
        /**
         * playList may hold fewer entries than total when results are paged.
         */
        public List<PlayList>playList;


    }

    /**
     * One playlist. watchCount and updateTime are strings, while videoCount is an int.
     */
    public class PlayList implements JsonInterface{

        private static final long serialVersionUID = 35851880812104595L;

        public String plid;
        public String image;
        public String title;
        public String watchCount;
        public int  videoCount;
        public String updateTime;
        public List<VideoList>videoList;
        /**
         * Defaults to false and is not filled from a JSON field named elsewhere here.
         */
        public boolean hasReportShow;


    }

    /**
     * One video inside a playlist. videoId is an int here, unlike the string ids in the VodUPGC
     * entities.
     */
    public class VideoList implements JsonInterface{

        private static final long serialVersionUID = -2718408164873798696L;
        public String videoType;
        public int videoId;
        public String watchCount;
        public String publicTime;
        /**
         * For example, a duration of 125 goes with display text held separately in durationStr.
         */
        public int duration;//视频时长 单位s
        public String durationStr;//视频时长文案
        public String title;
        public String image;//封面

    }
}
