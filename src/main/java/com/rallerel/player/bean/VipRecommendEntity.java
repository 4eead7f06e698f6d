/*
 * Response model for a membership recommendation: a status, a sequence id and one DataBean. The
 * DataBean holds the material to show (URL and type), where a tap leads (URL and type), a title,
 * close-button text, a display time, and three lists of URLs for show, close and click reports.
 * The toString methods print every field for logging.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VipRecommendEntity extends JsonEntity {
    private static final long serialVersionUID = -5256665671318392433L;
    public String status;
    public String seqid;
    public DataBean data;

    @Override
    public String toString() {
        // Includes data through DataBean.toString, so one log line shows the whole response; a
        // missing data prints as null.
        return "VipRecommendEntity{" +
                "status='" + status + '\'' +
                ", seqid='" + seqid + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -634678839386763275L;
        public String material_url;
        public int material_type;
        public String jump_url;
        public int jump_url_type;
        public String title;
        public String closable_btn_text;
        public int disp_tm;
        /**
         * The three report URL lists are kept separate by event: shown, closed and clicked.
         */
        public List<String> show_report_urls;
        public List<String> close_report_urls;
        public List<String> click_report_urls;

        @Override
        public String toString() {
            // Lists are printed through their own toString, so a null list appears as null and an
            // empty one as [].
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
