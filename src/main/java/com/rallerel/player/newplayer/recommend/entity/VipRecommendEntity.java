/*
 * Holds the JSON result of a VIP recommendation request: a status and seqid with one DataBean
 * payload. The payload carries a material URL and type, a jump target and its type, a title,
 * close-button text, disp_tm and three lists of report URLs for show, close and click. There is no
 * logic beyond toString, which lists every field for logging.
 */
package com.rallerel.player.newplayer.recommend.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VipRecommendEntity extends JsonEntity {

    public String status;
    public String seqid;
    public DataBean data;

    @Override
    public String toString() {
        return "VipRecommendEntity{" +
                "status='" + status + '\'' +
                ", seqid='" + seqid + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Implements JsonInterface so the JSON library can fill the public fields by name.
     */
    public static class DataBean implements JsonInterface{

        public String material_url;
        public int material_type;
        public String jump_url;
        public int jump_url_type;
        public String title;
        public String closable_btn_text;
        public int disp_tm;
        /**
         * The three report lists stay null when the response omits them; toString prints them as
         * null.
         */
        public List<String> show_report_urls;
        public List<String> close_report_urls;
        public List<String> click_report_urls;

        @Override
        public String toString() {
            return "DataBean{" +
                    "material_url='" + material_url + '\'' +
                    ", material_type=" + material_type +
                    ", jump_url='" + jump_url + '\'' +
                    ", jump_url_type=" + jump_url_type +
                    ", title='" + title + '\'' +
                    ", closable_btn_text='" + closable_btn_text + '\'' +
                    ", disp_tm=" + disp_tm +
                    ", show_report_urls=" + show_report_urls +
                    ", close_report_urls=" + close_report_urls +
                    ", click_report_urls=" + click_report_urls +
                    '}';
        }
    }
}
