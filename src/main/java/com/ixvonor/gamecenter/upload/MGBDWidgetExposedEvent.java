/*
 * Builds exposure events and sends them to BigDataAgent under the event id event_cv. Callers can
 * only get an event through Creator, whose setters collect cpn, mod and extra key/value pairs.
 * create then fixes logtype and bid, adds the two material values, flattens the pairs into one
 * URL-encoded lob string and reads paid. report maps the six fields to their report keys and sends
 * them from a Runnable given to ThreadManager.executeStatistics.
 */
package com.ixvonor.gamecenter.upload;

import com.ixvonor.gamecenter.upload.publish.MaterialParams;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.data.aphone.agent.BigDataAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @des 挂件曝光数据上报
 */
public final class MGBDWidgetExposedEvent {

    private static final String WIDGET_EXPOSED_EVENT_ID = "event_cv";

    /**
     * bid 唯一标识
     */
    private String bid;

    /**
     * cpn 媒资ID
     */
    private String cpn;

    /**
     * logtype 上报类型
     * cv：曝光
     */
    private String logtype;

    /**
     * lob 附加参数，key=value 形式编码
     */
    private String lob;

    /**
     * mod 事件所在模块
     */
    private String mod;

    /**
     * paid 用户id
     */
    private String paid;

    /**
     * Private, so instances come only from Creator.create.
     */
    private MGBDWidgetExposedEvent() {
    }

    public static void report(final MGBDWidgetExposedEvent event) {
        // The catch covers only handing the Runnable over; building and sending the map happen
        // later, inside run.
        try {
            ThreadManager.executeStatistics(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    // The cpn field goes out under the key cntp, not cpn.
                    map.put("cntp", event.cpn);
                    map.put("logtype", event.logtype);
                    map.put("bid", event.bid);

                    map.put("lob", event.lob);
                    map.put("mod", event.mod);
                    map.put("paid", event.paid);

                    BigDataAgent.getInstance().setEnabled(true).onEvent(WIDGET_EXPOSED_EVENT_ID, map, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Creator {
        /**
         * There is one event per Creator: every create call fills and returns this same object.
         */
        private MGBDWidgetExposedEvent mEvent;
        private String cpn;
        private String mod;
        private Map<String, String> lob;

        public Creator() {
            lob = new HashMap<>();
            mEvent = new MGBDWidgetExposedEvent();
        }

        /**
         * @param cpn 媒资ID
         */
        public Creator setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        /**
         * @param mod 事件所在模块，模块定义为统一设计元素聚合的产物
         */
        public Creator setMod(String mod) {
            this.mod = mod;
            return this;
        }
        public Creator putLob(String key, String value) {
            this.lob.put(key, value);
            return this;
        }

        public MGBDWidgetExposedEvent create() {
            mEvent.logtype = "cv";
            mEvent.bid = "30.2.1";
            mEvent.cpn = cpn;
            mEvent.mod = mod;
            // create puts matid and cn into lob itself, overwriting any values put under those
            // keys earlier. parseMaterial is called once for each of the two elements.
            putLob("matid", MaterialParams.parseMaterial(RouteArguments.get())[0]);
            putLob("cn", MaterialParams.parseMaterial(RouteArguments.get())[1]);
            mEvent.lob = compareValue(lob);
            mEvent.paid = ReportParamsManager.getInstance().paid;
            return mEvent;
        }

        /**
         * Joins the pairs as key=value with & between them, then URL-encodes the result. For
         * example, {matid=12, cn=7} builds matid=12&cn=7&, is trimmed at the last & to
         * matid=12&cn=7, and is encoded to matid%3D12%26cn%3D7. HashMap order decides the order of
         * the pairs, and a null value appears as the text null. An empty map has no &, so
         * substring(0, -1) throws and the catch path is taken.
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

    public static final String KEY_APP_ID = "appid";

    public static final String KEY_VID = "vid";

}
