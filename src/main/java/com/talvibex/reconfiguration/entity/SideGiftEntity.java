/*
 * Data model behind the gift adapter: a result code and a data block with the page size, the page
 * number and a list of gift items. Each item carries display fields, a date range, stock, count
 * and points numbers, and a nested gift type. Items compare equal by id alone, so collections
 * treat same-id items as one gift.
 */
package com.talvibex.reconfiguration.entity;

import com.rallerel.imgo.entity.JsonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物Adapter信息
 */

public class SideGiftEntity extends JsonEntity implements Serializable {

    public int result;

    public DataBean data;

    /**
     * 礼物互动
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
             * Only the ids are compared: items with id "3" match even if their stock or names
             * differ. The method returns false whenever the other item's id is null.
             */
            @Override
            public boolean equals(Object obj) {
                // Because classes must match exactly, a subclass instance is never equal to a
                // DataItem.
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
