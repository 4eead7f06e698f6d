/*
 * Describes one notice layer: display text and image, int timing and kind values, lists of target
 * ids, and rate_list rules that limit how often it counts. The long fields showTickS, endS, beginS
 * and recS are plain fields with no logic here.
 */
package com.cyvenor.mqtt.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

public class NoticeLayerEntity extends JsonEntity {

    public String title;
    public String content;
    public String mpp_landing;
    public String img;
    public int begin_time_dis;
    public int end_time_dis;
    public int duration;
    public String source;
    public int notify_kind;
    public int atype;
    public int aid;
    public int position;

    public List<String> cpn_list;
    public List<String> cpid_list;
    public List<RateBean> rate_list;

    public static final int RATE_VALID_TYPE_RECEIVE = 0;//接收频次生效
    public static final int RATE_VALID_TYPE_SHOW = 1;//展示频次生效

    public static class RateBean extends JsonEntity {

        /**
         * rate_type	频次类型
         */
        public int rate_type;

        /**
         * rate_id	频次标识id
         */
        public int rate_id;

        /**
         * 规则时间范围内的展示次数
         */
        public int rate_count;

        public long rateEndS;

        /**
         * Defaults to 0, which getRateEndDis treats as not configured.
         */
        private int rate_ed_dis = 0;

        // 未配置时取传入值，最多一天（86400 秒）
        public int getRateEndDis(long sDiff) {
            // For example, with rate_ed_dis at 0, an sDiff of 500 gives 500 and an sDiff of 100000
            // gives 86400. A nonzero rate_ed_dis is returned whatever sDiff is.
            return rate_ed_dis == 0 ? (int) Math.min(sDiff, 86400L) : rate_ed_dis;
        }
    }

    public long showTickS;

    public long endS;//结束时间

    public long beginS;//开始时间

    public long recS;//接收时间

}
