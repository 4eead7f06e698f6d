/*
 * Filter model whose DataBean holds search keys, channel fields and ListItemsBean groups of
 * TagBean entries. hasListItems and hasSearchKey report whether those lists have any entries.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ChannelFilterNewEntity extends JsonEntity implements JsonInterface, Serializable {

    public final static int SFILTER_COUNT = 4;
    public final static int DFILTER_COUNT = 8;
    private static final long serialVersionUID = -5768430402650385950L;
    public DataBean data;
    public String seqid;
    /**
     * True only when data, its listItems and at least one entry are all present. A null data gives
     * false rather than throwing.
     */
    public boolean hasListItems(){
        return (data != null && data.listItems != null && !data.listItems.isEmpty());
    }
    public boolean hasSearchKey(){
        return (data != null && data.searchKeys != null && !data.searchKeys.isEmpty());
    }

    public static class DataBean implements JsonInterface, Serializable {

        private static final long serialVersionUID = -3524086620868073685L;
        /**
         * These type values are strings, so compare them with equals rather than ==.
         */
        public static final String TYPE_SCROSSM = "0";//跳新页面
        public static final String TYPE_HYPSOG = "1";//弹窗
        public static final String TYPE_AD = "2";

        public List<String> searchKeys;
        public String channelName;
        public String channelId;
        public String imgType;
        public List<ListItemsBean> listItems;

        public static class ListItemsBean implements JsonInterface, Serializable {
            private static final long serialVersionUID = 3619822646186251471L;

            public String typeId;

            public String typeName;

            public String eName;

            /**
             * Unlike ChannelFilterEntity's items, this list is not initialized, so it is null
             * until set.
             */
            public List<TagBean> items;

            public static class TagBean implements JsonInterface, Serializable {
                private static final long serialVersionUID = -110870675888710205L;

                public String link;
                public String tagName;
                public String tagId;
            }
        }
    }
}
