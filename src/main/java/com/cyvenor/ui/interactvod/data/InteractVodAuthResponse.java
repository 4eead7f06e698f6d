/*
 * Holds the parsed authorization reply for an interactive video as plain public fields with no
 * logic. The response carries one DataBean, which holds the video and clip identifiers, preview
 * settings, default quality values and an auth_info object reused from the player library. It also
 * holds two nested kinds of bean: one of text strings, and a list of selectable definitions with
 * corner-label styling. InteractVodPlayer.setAuthData hands the DataBean on to its reporter.
 */
package com.cyvenor.ui.interactvod.data;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 互动视频-媒资信息 鉴权
 */
public class InteractVodAuthResponse extends JsonEntity {

    private static final long serialVersionUID = -1374025387157376400L;

    /**
     * Java leaves this null until something assigns it, so readers must check it before reaching
     * into the nested beans.
     */
    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -1581628492371242430L;

        /**
         * Int fields default to 0 when never set, so an unset value and an explicit 0 look the
         * same to readers.
         */
        public int isPreview;


        public String videoId;
        public String videoName;
        public String plId;
        public String seriesId;
        public String clipId;
        public int previewTime;
        public String sourceTicket;
        public int default_quality;
        public int default_quality_force;
        public String contentType;
        public PlayerSourceEntity.AuthInfo auth_info;
        public String adParams;

        public AaaBean aaa;
        public List<DefinitionListBean> definitionList;

        public static class AaaBean implements JsonInterface {
            private static final long serialVersionUID = -8476425287934191248L;

            public String buy_title;
            public String play_tips;
            public String play_tips2;
            public String preview_tips;
            public String play_button;
            public String vip_promotion;
            public String preview_tail_tips;
            public String play_link;
        }

        public static class DefinitionListBean implements JsonInterface {
            private static final long serialVersionUID = -4464589665849207158L;

            public String name;
            public String short_name;
            public String tips;
            public int definition;
            public int needPay;

            public CornerLabelStyleBean cornerLabelStyle;

            public static class CornerLabelStyleBean implements JsonInterface {
                private static final long serialVersionUID = 49577921651057153L;
                public String font;
                public String color;
            }
        }


    }
}
