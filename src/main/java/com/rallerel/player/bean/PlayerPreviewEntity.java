/*
 * Response model for a page of preview rows: data carries paging numbers (page size, source, total
 * pages and current page) and a list of Row items. Each Row points at a video by id and related id
 * and carries its own image, a Clip with credits and a separate image, and a Playlist id; all of
 * these are plain fields with no behavior.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlayerPreviewEntity extends JsonEntity {
    private static final long serialVersionUID = 7934443257297057014L;

    public Data data;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = 1546385089937150376L;

        public int pageSize;
        public int pageSource;
        /**
         * 总页数.
         */
        public int pageTotal;
        /**
         * 当前页数.
         */
        public int pageCount;
        public List<Row> rows;

        public static class Row implements JsonInterface {

            private static final long serialVersionUID = 7905041864396139886L;

            public int pos;
            public String videoId;
            public String relativeVid;
            public String title;
            public String desc;
            public Image images;
            public Clip clip;
            public Playlist playlist;

            /**
             * Row.Image and Row.Clip.Image are separate classes with the same single normal field,
             * so code must name the nesting it means, and one cannot be assigned to the other.
             */
            public static class Image implements JsonInterface {

                private static final long serialVersionUID = -5329112993370541655L;

                public String normal;
            }

            public static class Clip implements JsonInterface {

                private static final long serialVersionUID = -321798327847810767L;

                public String clipId;
                public String clipName;
                /**
                 * Year is kept as text, so nothing here parses or range-checks it.
                 */
                public String year;
                public String kind;
                public String actor;// 参演
                public String awards;// 获奖
                public Image images;

                public static class Image implements JsonInterface {

                    private static final long serialVersionUID = -7160918869870952789L;

                    public String normal;
                }
            }

            /**
             * Wraps only a plId string, and the playlist field on Row stays null until set, so
             * callers check it before reading plId.
             */
            public static class Playlist implements JsonInterface {

                private static final long serialVersionUID = -4731907863209851707L;

                public String plId;
            }
        }
    }
}
