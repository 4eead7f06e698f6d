/*
 * Response model for a set of rows. DataBean has an int next and a list of RowsBean; each row
 * holds module info and a list of ModuleDataBean items whose fields are all strings.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 频道刷新(换)率数
 */
public class ChannelChangeEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = 8871552346225256825L;

    public DataBean data;

    public int timestamp;

    public String seqid;


    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = -249722510851235673L;
        public int next;
        /**
         * Not initialized, so it is null until set; check it before iterating.
         */
        public List<RowsBean> rows;

        public static class RowsBean implements JsonInterface, Serializable {
            private static final long serialVersionUID = 3810387970010100673L;
            public String combineId;
            /**
             * Kept as a String, so a flag check compares text rather than a boolean.
             */
            public String isExchange;
            public String moduleType;
            public List<ModuleDataBean> moduleData;
            public String moduleName;
            public String dataModuleId;

            public int adId;//角标对应的id

            /**
             * This is an int, while dataModuleId beside it is a String, so convert one side before
             * comparing them.
             */
            public int moduleId;

            /**
             * Every field is a String, even sortNo and isShare, so numeric sorting or flag checks
             * need parsing first.
             */
            public static class ModuleDataBean implements JsonInterface, Serializable {
                private static final long serialVersionUID = -1956217662967748881L;
                public String updateInfo;
                public String subName;
                public String jumpId;
                public String pageUrl;
                public String isShare;
                public String phoneImgUrl;
                public String fontColor;
                public String filter;
                public String videoUrl;
                public String rightCorner;
                public String jumpKind;
                public String imgHVUrl;
                public String bgColor;
                public String mobileTitle;
                public String sortNo;
                public String imgHUrl;
                public String childId;
                public String name;
                public String tvChannelId;

                public String playerType;
            }
        }
    }

}
