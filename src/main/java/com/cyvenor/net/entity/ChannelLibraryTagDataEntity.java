/*
 * Describes a tag search result as plain public fields: the outer object carries seqid and a
 * DataBean, which holds totalHits, cost and a list of HitDocsBean entries, each of which may point
 * to a RightCornerBean with text and color. None of the types holds logic, so values are set and
 * read directly by the code that fills and uses them.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ChannelLibraryTagDataEntity extends JsonEntity implements JsonInterface, Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization compatible across field changes; change it
     * only when older serialized copies must be rejected.
     */
    private static final long serialVersionUID = -5714459341856324597L;
    public String seqid;
    public DataBean data;

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = -5178962781151373140L;
        public int totalHits;
        public int cost;
        public List<HitDocsBean> hitDocs;

        public static class HitDocsBean implements JsonInterface,Serializable {
            private static final long serialVersionUID = 397840122648589094L;
            public String title;
            public String ic;
            public String duration;
            public String img;
            public int fstlvlId;
            public String clipId;
            public String subtitle;
            public String updateInfo;
            public String playPartId;
            public RightCornerBean rightCorner;

            public static class RightCornerBean implements JsonInterface,Serializable {
                private static final long serialVersionUID = -446956872729311796L;
                public String text;
                public String color;
            }
        }
    }
}
