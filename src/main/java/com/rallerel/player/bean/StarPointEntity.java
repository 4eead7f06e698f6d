/*
 * JSON model for a list of tagged people in a video. Each Data entry carries the person's id, tag,
 * avatar, total time and type, plus two flags: selected and whole. It also holds the time Segments
 * where the person appears and a list of related Cp entries, each with its own avatar and id.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class StarPointEntity implements JsonInterface {
    private static final long serialVersionUID = -3252307353343488859L;
    public List<StarPointEntity.Data> list;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = 6741610260995751529L;
        public int vrs_id;
        public String tag;
        public String tag_title;
        public String avatar;
        public int total_time;
        public String type;
        public boolean selected;
        public boolean whole;
        public List<StarPointEntity.Data.Segment> segments;
        public List<StarPointEntity.Data.Cp> cp_list;

        public static class Segment implements JsonInterface {
            private static final long serialVersionUID = 7184360119196140487L;
            /**
             * A segment is a start/end pair. Nothing here checks that startTime is below endTime
             * or that segments are sorted.
             */
            public int startTime;
            public int endTime;
        }

        public static class Cp implements JsonInterface {
            private static final long serialVersionUID = -3377905464066311283L;
            public String avatar;
            public int vrs_id;
        }
    }
}
