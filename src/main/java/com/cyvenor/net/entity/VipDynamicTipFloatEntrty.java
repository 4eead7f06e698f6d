/*
 * Models the floating tip on the Vip page's dynamic entry. It holds promotion images at two
 * densities, a target url, a show flag, a display time, and lists of urls to report clicks, shows
 * and closes.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * Vip页动态入口悬浮框信息实体类
 */
public class VipDynamicTipFloatEntrty extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -8922278715979174924L;

    public DataBean data;

    public static class DataBean implements JsonInterface{
        private static final long serialVersionUID = -6960869911393790407L;

        /**
         * Of the two images, the 3x one is meant for higher density screens and the 2x one for
         * lower density screens.
         */
        public String promotion_img_3x;

        public String promotion_url;
        /**
         * Int flag rather than boolean, so it must be compared against a value and not used
         * directly as a condition.
         */
        public int is_show_promotion_img;
        public int disp_time;

        public String promotion_img_2x;
        /**
         * Each list may hold several urls, one report per url, and may be null when the response
         * leaves it out.
         */
        public List<String> click_report_urls;

        public List<String> show_report_urls;
        public List<String> close_report_urls;
    }
}
