/*
 * A response envelope for a video source: a code, a message and nested Data. Only the nested types
 * implement JsonInterface and Serializable.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class SourceEntry {

    public int code;
    public String msg;
    public Data data;

    /**
     * Describes one playable video: its ids, ad params, the texts in aaa, the available
     * definitions, preview fields and default quality settings.
     */
    public static class Data implements JsonInterface, Serializable {

        public String videoId;
        public String videoName;
        public String clipId;
        public String plId;
        public String adParams;
        public String seriesId;
        public AaaBean aaa;
        public List<Definition> definitionList;
        public int isPreview;
        public int previewTime;
        public int default_quality;
        public int default_quality_force;

        /**
         * Text fields for buy, play and preview prompts, all stored as received strings.
         */
        public static class AaaBean implements JsonInterface, Serializable {

            public String buy_title;
            public String play_button;
            public String play_link;
            public String play_tips;
            public String play_tips2;
            public String preview_tips;
            public String preview_tail_tips;
            public String vip_promotion;
        }

        /**
         * One quality option: a numeric definition, a needPay flag, short and long names, tips and
         * an optional corner label style.
         */
        public static class Definition implements JsonInterface, Serializable {

            public int definition;
            public int needPay;
            public String short_name;
            public String name;
            public String tips;
            public Style cornerLabelStyle;

            /**
             * Font and color for the corner label, both kept as strings.
             */
            public static class Style implements JsonInterface, Serializable {

                public String font;
                public String color;
            }
        }
    }
}
