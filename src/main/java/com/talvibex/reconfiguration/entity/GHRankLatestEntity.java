/*
 * Data model for a paged latest ranking, with a data block giving the page size, the page number
 * and an item list; the item class declares no fields.
 */
package com.talvibex.reconfiguration.entity;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

/**
 * 最新榜实体类
 */
public class GHRankLatestEntity extends JsonEntity {

    public DataBean data;

    /**
     * 最新榜
     */
    public static class DataBean {
        public int pageSize;
        public int pageNo;

        public List<DataItem> list;

        public static class DataItem {

        }
    }
}
