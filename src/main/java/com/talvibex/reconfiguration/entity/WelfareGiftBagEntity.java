/*
 * Data model for the welfare center's gift packs: a result code and a data block with the page
 * size, the page number and a list of packs. Each pack has an icon, a name, a count kept as a
 * string, a code status, content and a package name.
 */
package com.talvibex.reconfiguration.entity;

import com.rallerel.imgo.entity.JsonEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 福利中心的礼包
 */
public class WelfareGiftBagEntity extends JsonEntity implements Serializable {

    public int result;

    public DataBean data;

    /**
     * 福利中心
     */
    public static class DataBean extends JsonEntity implements Serializable {
        public int pageSize;
        public int pageNo;
        public List<DataItem> list;

        public static class DataItem {

            public String id;
            public String icon;
            public String name;
            public String num;
            public int codeStatus;
            public String content;
            public boolean isNewRecord;
            public String packageName;

            /**
             * Packs are equal only when their ids are equal strings, so two packs with id "9"
             * match whatever their code status. The method returns false whenever the other pack's
             * id is null, and the exact-class test excludes subclass instances.
             */
            @Override
            public boolean equals(Object obj) {
                if (obj == null || obj.getClass() != getClass()) {
                    return false;
                }
                DataItem other = (DataItem) obj;
                return other != null && other.id != null && other.id.equals(id);
            }
        }
    }
}
