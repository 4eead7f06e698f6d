/*
 * Models a selections response: cost and seqid strings plus a Data block with hasMore, a hint, the
 * item list, pn and template. Each SelectionsList item keeps all its values as Strings, including
 * duration and releaseTime, and has its own RightCorner type.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class SearchResultSelectionsEntity extends JsonEntity implements  Serializable, JsonInterface {

    public String cost;
    public String seqid;
    public Data data;

    public static class Data implements Serializable, JsonInterface {

        public int hasMore;
        public String hint;
        public List<SelectionsList> list;
        public int pn;
        public int template;

    }

    public static class SelectionsList implements Serializable, JsonInterface {

        public String partId;
        public String serialno;
        public String duration;
        public String releaseTime;
        public String isIntact;
        public String awards;
        public String clipId;
        public String uuid;
        public String s_imgHorizonMpp;
        public String vipInfoMpp;
        public String s_url;
        public String s_h5Url;
        public String partName;
        public RightCorner rightCorner;

    }

    /**
     * Distinct from SearchResultEntity's RightCorner despite the matching fields, so the two can't
     * be assigned to each other.
     */
    public static class RightCorner implements Serializable, JsonInterface {
        public String text;
        public String color;
    }
}
