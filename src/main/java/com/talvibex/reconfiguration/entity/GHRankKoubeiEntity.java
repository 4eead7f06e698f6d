/*
 * Data model for a paged word-of-mouth ranking. The outer entity holds one data block, which gives
 * the page size, the page number and a list of game items. Every field is public and is read and
 * written directly, with no accessors or checks.
 */
package com.talvibex.reconfiguration.entity;

import com.rallerel.imgo.entity.JsonEntity;

import java.io.Serializable;
import java.util.List;

public class GHRankKoubeiEntity extends JsonEntity implements Serializable {

    public DataBean data;

    /**
     * 口碑榜
     */
    public static class DataBean extends JsonEntity implements Serializable {

        public List<DataItem> list;
        public int pageSize;
        public int pageNo;

        public static class DataItem implements Serializable {

            public String id;
            public String icon;
            public String name;
            public String intro;
            public String tag;
            public int size;
            public String appUrl;
            public String packageName;
        }
    }
}
