/*
 * Filter model in which each DataBean is a first-level category with display flags, a list of
 * ItemBean groups and raw JsonElement key lists. Each ItemBean holds TagBean entries, and findTag
 * looks one up by id.
 */
package com.cyvenor.net.entity;

import com.google.gson.JsonElement;
import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelFilterEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = -3369391954195970038L;

    public String seqid;

    public List<DataBean> data;

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 2441650548920758911L;

        public int fstlvlId;

        public String fstlvlName;

        public int img_type;

        public int ic;

        public int showVipHome;

        public int showVipList;

        public String showVipHomeTagType;

        public String show_tag_type1;

        public String show_tag_type2;

        /**
         * Starts as an empty list, so callers can iterate without a null check unless the field is
         * later set to null.
         */
        public List<ItemBean> items = new ArrayList<ItemBean>();

        /**
         * Kept as raw JsonElement values, so callers decide how to read each key.
         */
        public List<JsonElement> skeys = new ArrayList<JsonElement>();

        public List<JsonElement> ckeys = new ArrayList<JsonElement>();

        public static class ItemBean implements JsonInterface, Serializable {
            private static final long serialVersionUID = 1741539133588723583L;

            public int typeId;

            public String typeName;

            public String eName;

            public List<TagBean> items = new ArrayList<TagBean>();


            public static class TagBean implements JsonInterface, Serializable {
                private static final long serialVersionUID = 8129526043201963404L;

                public String link;
                public String tagName;
                public String tagId;
            }
            /**
             * 判断是否含有本地已选标签
             *
             * @param tagId 标签id
             * @return 标签位置，没有时为 -1
             */
            public int findTag(String tagId) {
                // The field is public and can be set to null, so it is checked before the loop.
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        // Compares in list order and returns the first match, skipping null
                        // entries and null ids. For tag ids a, b, b, findTag("b") gives 1, and a
                        // null tagId never matches, giving -1.
                        if (items.get(i) != null && items.get(i).tagId != null && items.get(i).tagId.equals(tagId)) {
                            return i;
                        }
                    }
                }
                return -1;
            }
        }

    }
}
