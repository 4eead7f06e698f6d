/*
 * JSON entity describing playlists of videos in three nested levels. Data holds a total and the
 * playlists. Each PlayList carries its plid, title, image, watch count, video count, update time
 * and a list of VideoList entries. Each VideoList entry describes one video: its id, title, type,
 * image, watch count and publish time.
 */
package com.cyvenor.ui.personalcenter.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoAggregationBean extends JsonEntity implements JsonInterface {

    public Data data;
    public class Data implements JsonInterface {

        private static final long serialVersionUID = 6816657012660546375L;

        private List<PlayList> playList;

        public int total;
    }

    public class PlayList implements JsonInterface {


        private static final long serialVersionUID = 35851880812104595L;

        public int plid;

        public String title;

        public String image;

        public String watchCount;

        public int videoCount;

        public String updateTime;

        public List<VideoList> videoList;
    }

    public class VideoList implements JsonInterface {

        private static final long serialVersionUID = -2718408164873798696L;

        public int videoId;

        public String title;

        public String videoType;

        public String image;

        /**
         * Duration is kept both as an int and as the ready-made string durationStr, and nothing
         * here ties the two together.
         */
        public int duration;

        public String durationStr;

        public String watchCount;

        public String publicTime;
    }


}
