/*
 * JSON-mapped star products response. data holds a star id and name plus works, a list of
 * sections. Each WorksBean has a type, a name and a data list of products. The profile adapter
 * uses a section's name as its title and, for each product, only s_imgVerticalMpp, updateDesc and
 * clipName, plus the whole object passed on a tap.
 */
package com.cyvenor.ui.fantuan.userhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class FantuanUserHomePageStarProductsResponse extends JsonEntity{

    private static final long serialVersionUID = 5093433024482066082L;
    public DataBeanX data;

    public static class DataBeanX implements JsonInterface {

        private static final long serialVersionUID = -4624179774428616958L;

        public String starId;
        public String name;
        /**
         * Declared as ArrayList rather than List, so the parser must produce that concrete type.
         */
        public ArrayList<WorksBean> works;

        /**
         * Only turns off spelling warnings in the IDE for the field names below and has no effect
         * at run time.
         */
        @SuppressWarnings("SpellCheckingInspection")
    public static class WorksBean implements JsonInterface {

            private static final long serialVersionUID = 2532892254594089796L;
            /**
             * A String here, not the int type on the adapter's list items, which chooses row
             * layouts on its own.
             */
            public String type;
            public String name;
            public List<DataBean> data;

            /**
             * One product tile. Every field is a String, including duration, scores and
             * totalNumber, so numeric use needs parsing and must handle null or empty values.
             */
            public static class DataBean implements JsonInterface {
                private static final long serialVersionUID = 6112538594063240890L;

                public String s_source;
                public String clipName;
                public String recState;
                public String s_imgVerticalMpp;
                public String updateDesc;
                public String duration;
                public String updateInfo;
                public String showMode;
                public String desc;
                public String s_playUrl;
                public String leader;
                public String awards;
                public String fstlvlId;
                public String s_h5Url;
                public String s_url;
                public String s_h5PlayUrl;
                public String clipId;
                public String vrs_clipId;
                public String uuid;
                public String scores;
                public String presenter;
                public String totalNumber;
                public String s_mppPlayPartId;
            }
        }
    }
}
