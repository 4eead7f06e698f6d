/*
 * Builds an exposure ("show") analytics record and sends it to BigDataAgent. A caller fills a
 * Creator with cpid, cntp, stype and extra lob pairs. create() then stamps fixed logtype, bid and
 * flag values, reads lastp and paid from the shared ReportParamsManager in
 * com.rallerel.imgo.global, and adds matid and cn parsed from the current route arguments.
 * report() copies the fields into a string map on the statistics thread and posts it over HTTPS
 * under the event id event_show.
 */
package com.ixvonor.gamecenter.upload;

import com.ixvonor.gamecenter.upload.publish.MaterialParams;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.data.aphone.agent.BigDataAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MangoGamesBigDataExposedEvent {

    public static final String KEY_APPID = "appid";
    public static final String KEY_STAR_ID = "starid";

    public static final String KEY_SUGGEST = "suggest";

    public static final String KEY_VID = "vid";
    public static final String KEY_SMOD = "smod";

    /**
     * 视频未播放
     */
    public static final String STYPE_IDLE = "1";
    /**
     * 重新加载
     */
    public static final String STYPE_REFRESH = "2";
    /**
     * 向上滑动（滑动切页）
     */
    public static final String STYPE_SCROLL = "3";

    private static final String EXPOSED_EVENT_ID = "event_show";

    /**
     * Each of these fields is sent under a parameter key of the same name, unchanged; lob is
     * already URL-encoded by create().
     */
    private String cntp;
    private String logtype;
    private String bid;
    private String flag;
    private String cpid;
    private String lastp;
    private String lob;
    /**
     * stype=1 视频未播放；
     * stype=2 重新加载；
     * stype=3 向上滑动（滑动切页）
     */
    private String stype;

    /**
     * paid （请求流水号）
     */
    private String paid;

    private MangoGamesBigDataExposedEvent() {
    }

    /**
     * The null check runs inside the task, so a null event still schedules a task that then does
     * nothing. The fields are read when the task runs, not when report() is called.
     */
    public static void report(final MangoGamesBigDataExposedEvent exposedEvent) {
        ThreadManager.executeStatistics(new Runnable() {
            @Override
            public void run() {
                if (exposedEvent == null) {
                    return;
                }

                Map<String, String> mapParam = new HashMap<>();

                mapParam.put("cntp", exposedEvent.cntp);
                mapParam.put("logtype", exposedEvent.logtype);
                mapParam.put("bid", exposedEvent.bid);
                mapParam.put("flag", exposedEvent.flag);
                mapParam.put("cpid", exposedEvent.cpid);
                mapParam.put("lastp", exposedEvent.lastp);
                mapParam.put("lob", exposedEvent.lob);
                mapParam.put("stype", exposedEvent.stype);
                mapParam.put("paid", exposedEvent.paid);

                // HTTPS posting is switched on for the shared agent instance just before the event
                // is sent; no extra callback or options are passed.
                BigDataAgent.getInstance()
                        .setHttpsPost(true)
                        .onEvent(EXPOSED_EVENT_ID, mapParam, null);
            }
        });

    }

    /**
     * One Creator wraps one event instance, and create() fills and returns that same instance, so
     * calling it twice yields the same object.
     */
    public static class Creator {
        private MangoGamesBigDataExposedEvent mEvent;
        private String cpid;
        private String cntp;
        private Map<String, String> lob;

        private String stype;

        public Creator() {
            mEvent = new MangoGamesBigDataExposedEvent();
            lob = new HashMap<>();
        }

        public Creator setCpid(String cpid) {
            this.cpid = cpid;
            return this;
        }

        public Creator setCntp(String cntp) {
            this.cntp = cntp;
            return this;
        }

        public Creator setSType(String stype) {
            this.stype = stype;
            return this;
        }

        public Creator putLob(String key, String value) {
            lob.put(key, value);
            return this;
        }

        public MangoGamesBigDataExposedEvent create() {
            // These three values are the same for every exposure event, whatever the caller set.
            mEvent.logtype = "show";
            mEvent.bid = "2.1.16";
            mEvent.flag = "400";
            mEvent.cntp = cntp;

            mEvent.cpid = cpid;
            // lastp is read when create() runs. A page-view report moves its former page into
            // lastCpn only once its task has run, so after page A and then page B are reported,
            // lastp is A.
            mEvent.lastp = com.rallerel.imgo.global.ReportParamsManager.getInstance().lastCpn;
            // These run after any caller putLob calls, so they replace caller values for matid and
            // cn. Index 0 of the parsed material goes to matid and index 1 to cn.
            putLob("matid", MaterialParams.parseMaterial(RouteArguments.get())[0]);
            putLob("cn", MaterialParams.parseMaterial(RouteArguments.get())[1]);
            mEvent.lob = compareValue(lob);
            mEvent.paid = com.rallerel.imgo.global.ReportParamsManager.getInstance().paid;

            mEvent.stype = stype;
            return mEvent;
        }


        /**
         * Joins the entries as key=value pairs separated by '&' in HashMap iteration order, which
         * is not fixed, and URL-encodes the whole string as UTF-8. For example, {matid=7, cn=a b}
         * becomes "matid=7&cn=a b" and then "matid%3D7%26cn%3Da+b". A null map gives "", and a
         * null value is written as "null".
         */
        private static String compareValue(Map<String, String> maps) {
            String value = "";
            try {
                if (null == maps) {
                    value = "";
                } else {
                    StringBuilder builder = new StringBuilder();
                    Set<Map.Entry<String, String>> map = maps.entrySet();
                    for (Map.Entry entry : map) {
                        builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                    }
                    value = builder.toString();
                    // This strips the trailing '&'. For an empty map, lastIndexOf returns -1 and
                    // substring throws; the catch block then leaves value as "".
                    value = value.substring(0, value.lastIndexOf("&"));
                    value = URLEncoder.encode(value, "UTF-8");
                    return value;
                }
            } catch (Exception e) {
            }

            return value;

        }
    }
}
