/*
 * Builds click events and sends them to BigDataAgent under the id event_click. Creator gathers
 * pos, cpid, cpn and extra pairs. create stamps the fixed bid and act, a fresh random UUID as dc,
 * and the previous cpid and cpn from ReportParamsManager as fpid and fpn. It also adds fpid and
 * the two material values to the pairs, URL-encodes them into value and reads paid. report copies
 * the ten fields into a map and sends it from a Runnable passed to
 * ThreadManager.executeStatistics.
 */
package com.ixvonor.gamecenter.upload;

import com.ixvonor.gamecenter.upload.publish.MaterialParams;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.data.aphone.agent.BigDataAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 大数据点击事件
 */
public final class MangoGamesBigDataClickEvent {
    private static final String CLICK_EVENT_ID = "event_click";

    private String act;

    /**
     * 请保证唯一性
     */
    private String bid;

    /**
     * 操作记录标识
     */
    private String dc;

    /**
     * 当前剧id（cpid）
     */
    private String cpid;

    /**
     * 当前媒资id（cpn）
     */
    private String cpn;

    /**
     * 来源页剧id
     */
    private String fpid;

    /**
     * 来源页媒资id
     */
    private String fpn;

    /**
     * 点击所在版块id
     */
    private String pos;

    /**
     * 附加参数，key=value 形式编码
     */
    private String value;

    /**
     * 用户id
     */
    private String paid;

    /**
     * Private, so events come only from Creator.create.
     */
    private MangoGamesBigDataClickEvent() {
    }

    public static void report(final MangoGamesBigDataClickEvent event) {
        try {
            // The map is filled inside run, so it reflects the event's fields when the Runnable
            // executes, not when report is called.
            ThreadManager.executeStatistics(new Runnable() {
                @Override
                public void run() {
                    // create returns null when building throws, and such an event is dropped here
                    // without being sent.
                    if (event != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("act", event.act);
                        map.put("bid", event.bid);
                        map.put("dc", event.dc);
                        map.put("cpid", event.cpid);
                        map.put("cpn", event.cpn);
                        map.put("fpid", event.fpid);
                        map.put("fpn", event.fpn);
                        map.put("pos", event.pos);
                        map.put("value", event.value);
                        map.put("paid", event.paid);
                        BigDataAgent.getInstance().setEnabled(true).onEvent(CLICK_EVENT_ID, map, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class Creator {

        /**
         * There is one event object per Creator: a second create call overwrites and returns the
         * same instance, with a new dc.
         */
        private MangoGamesBigDataClickEvent mEvent;
        private String pos;
        private String cpid;
        private String cpn;
        private Map<String, String> value;

        public Creator() {
            mEvent = new MangoGamesBigDataClickEvent();
            value = new HashMap<>();
        }

        public Creator setCpid(String cpid) {
            this.cpid = cpid;
            return this;
        }

        public Creator setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        public Creator setPos(String pos) {
            this.pos = pos;
            return this;
        }

        public Creator putValue(String key, String value) {
            if (this.value != null) {
                this.value.put(key, value);
            }
            return this;
        }


        public MangoGamesBigDataClickEvent create() {
            MangoGamesBigDataClickEvent event = null;
            try {
                mEvent.bid = "2.5.5.5";
                mEvent.act = "game";
                mEvent.cpn = cpn;
                mEvent.cpid = cpid;
                // fpid and fpn are read from ReportParamsManager at create time, not at report
                // time.
                mEvent.fpid = ReportParamsManager.getInstance().lastCpid;
                mEvent.fpn = ReportParamsManager.getInstance().lastCpn;
                // dc is a new random UUID on each create call, so every event built gets its own.
                mEvent.dc = UUID.randomUUID().toString();
                mEvent.pos = pos;
                // fpid goes out twice, as its own field and again as a pair inside value. Putting
                // matid and cn here overwrites any earlier putValue under those keys.
                putValue("fpid", ReportParamsManager.getInstance().lastCpid);
                putValue("matid", MaterialParams.parseMaterial(RouteArguments.get())[0]);
                putValue("cn", MaterialParams.parseMaterial(RouteArguments.get())[1]);
                mEvent.value = compareValue(value);
                mEvent.paid = ReportParamsManager.getInstance().paid;
                event = mEvent;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return event;
        }

        /**
         * Uses the same encoding as the exposure event: {fpid=a, matid=b} becomes fpid=a&matid=b
         * once the trailing & is trimmed, and is then URL-encoded. An empty map makes substring(0,
         * -1) throw, so the catch path is taken. Whenever create reaches this call, the map
         * already holds at least the three keys it added.
         */
        private static String compareValue(Map<String, String> map) {
            String value;
            try {
                if (map == null) {
                    value = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> input : map.entrySet()) {
                        String key = input.getKey();
                        String val = input.getValue();
                        sb.append(key).append("=").append(val).append("&");
                    }
                    value = sb.toString();
                    value = value.substring(0, value.lastIndexOf("&"));
                    value = URLEncoder.encode(value, "UTF-8");
                }
            } catch (Exception e) {
                value = "";
            }
            return value;
        }
    }

    /**
     * 模块标识
     */
    public static final String MODULE_ID = "moduleid";

    /**
     * These keys are meant for putValue and become key names inside the encoded value string.
     */
    public static final String KEY_APP_ID = "appid";

    public static final String KEY_VID = "vid";

    public static final String KEY_GIFT_ID = "giftid";

    public static final String KEY_STAR_ID = "starid";

    public static final String KEY_SEARCH_INPUT = "input";

    public static final String KEY_SEARCH_IS_HOT = "ishot";


    public static final String KEY_SEARCH_IS_HISTORY = "ishistory";

    public static final String KEY_SEARCH_QUERY = "query";

    public static final String KEY_FCV="fcv";

}
