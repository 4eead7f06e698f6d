/*
 * Data model for gift interaction pages: a result code and a data block with the page size, the
 * page number and a list of gift items. Each item carries display fields, stock and count numbers,
 * and a nested gift type. Items are compared by id alone, so list lookups and removals treat two
 * items with the same id as the same gift.
 */
package com.talvibex.reconfiguration.entity;

import com.rallerel.imgo.entity.JsonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物互动信息
 */
public class MangoGiftEntity extends JsonEntity implements Serializable {

    private static final long serialVersionUID = 5718722916212448391L;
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
             * Two items are equal when their ids are equal strings, whatever their other fields
             * hold: items with id "7" and different names compare equal. The method returns false
             * whenever the other item's id is null.
             */
            @Override
            public boolean equals(Object obj) {
                // The exact-class test means an instance of a subclass never equals a DataItem,
                // and a DataItem never equals one.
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
