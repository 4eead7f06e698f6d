package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A library list (v5 list API): the videos that match, each with its poster, title, update info
 * and corner tag.
 */
public class MobileListV5Entity extends JsonEntity {

    private static final long serialVersionUID = 1L;
    public DataEntity data;

    public static class DataEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public List<HitDocEntity> hitDocs;
    }

    public static class HitDocEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String title;
        public String s_imgVerticalMpp;
        public String updateInfo;
        public String playPartId;
        public String clipId;
        public RightCorner rightCorner;
    }

    public static class RightCorner implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String text;
        /** The tag's background colour, "#RRGGBB". */
        public String corlor;
    }
}
