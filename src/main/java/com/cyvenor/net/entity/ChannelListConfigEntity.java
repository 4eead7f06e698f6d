/*
 * Models a nested channel filter configuration: a list of DataBean channels, each with
 * FilterItemsBean groups, each holding TagItemsBean types, each holding ItemsBean tags with tagId,
 * tagName and link. All four levels are only public fields, so callers walk the lists themselves.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ChannelListConfigEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = 8596909081353872104L;
    public String seqid;
    /**
     * Every nested type implements Serializable, but the List objects assigned at each level must
     * be serializable too, or Java serialization of the whole entity fails.
     */
    public List<DataBean> data;

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 3788893403859113615L;
        public String channelId;
        public String channelName;
        public List<FilterItemsBean> items;

        public static class FilterItemsBean implements JsonInterface, Serializable {
            private static final long serialVersionUID = -7551212870725314573L;
            public String imgType;
            /**
             * fstlvlId is a String here while ChannelLibraryTagDataEntity.HitDocsBean declares it
             * as an int, so matching the two needs a conversion.
             */
            public String fstlvlId;
            public String fstlvlName;
            public List<TagItemsBean> items;

            public static class TagItemsBean implements JsonInterface, Serializable {
                private static final long serialVersionUID = 1917941335899851807L;
                public String eName;
                public String typeId;
                public String typeName;
                public List<ItemsBean> items;

                public static class ItemsBean implements JsonInterface, Serializable {
                    private static final long serialVersionUID = -2883645320009859820L;
                    public String tagId;
                    public String tagName;
                    public String link;
                }
            }
        }
    }
}
