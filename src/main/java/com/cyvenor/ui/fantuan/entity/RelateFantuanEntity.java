/*
 * Holds one page of related groups. An int hasNext flags further pages, and each entry carries the
 * usual group fields, without params.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class RelateFantuanEntity extends JsonEntity {
    private static final long serialVersionUID = -783989248278518607L;
    public DataBean data;

    public static class RelateFantuanBean implements JsonInterface {
        private static final long serialVersionUID = -4449920610996294393L;
        public int accountType;
        public String fantuanId;
        public String fantuanName;
        /**
         * Counts are kept as Strings and are shown as received.
         */
        public String feedNum;
        public String memberNum;
        public String photo;
        public int isJoin;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 2028311865104101050L;
        public int hasNext;
        public List<RelateFantuanBean> list;
    }
}
