/*
 * Data model for welfare-center membership cards: a result code and a data block with the page
 * size, the page number and a list of card items. Each item carries display fields, a date range,
 * stock, count and points numbers, and a nested gift type. Items are compared by id alone.
 */
package com.talvibex.reconfiguration.entity;

import com.rallerel.imgo.entity.JsonEntity;

import java.io.Serializable;
import java.util.List;

public class MemberShipCardEntitiy extends JsonEntity implements Serializable {

    public int result;

    public DataBean data;

    /**
     * 福利中心
     */
    public static class DataBean implements Serializable {
        public int pageSize;
        public int pageNo;
        public List<DataItem> list;

        public static class DataItem {

            public String id;
            public GiftType giftType;
            public String icon;
            public String img;
            public String name;
            public String intro;
            public String tag;
            public String remarks;
            public String startDate;
            public String endDate;
            public int stock;
            public int num;
            public int integral;
            public String type;
            public String isNewRecord;

            /**
             * Two items are equal when their ids are equal strings, regardless of their other
             * fields, so a refreshed copy with id "12" equals the stale one. The method returns
             * false whenever the other item's id is null.
             */
            @Override
            public boolean equals(Object obj) {
                // The exact-class comparison keeps subclass instances and other types from ever
                // being equal to a DataItem.
                if (obj == null || obj.getClass() != getClass()) {
                    return false;
                }
                DataItem other = (DataItem) obj;
                return other != null && other.id != null && other.id.equals(id);
            }

            public static class GiftType {
                public String content;
                public boolean isNewRecord;
            }
        }
    }

}
