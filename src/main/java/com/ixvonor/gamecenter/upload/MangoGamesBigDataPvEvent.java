/*
 * Builds and sends a page-view record (event_pv) and keeps a chain of visited pages in the shared
 * ReportParamsManager of com.rallerel.imgo.global. create() takes fpid and fpn from that manager's
 * pvFpid and pvFpn, which identify the page of the last page view already processed. It adds the
 * caller's cpid, cpn, paid and lob, with matid and cn taken from the route arguments. report()
 * posts the fields on the statistics thread and then, in a finally block, shifts the chain so that
 * this event's page becomes the source page of the next one.
 */
package com.ixvonor.gamecenter.upload;

import com.ixvonor.gamecenter.upload.publish.MaterialParams;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.data.aphone.agent.BigDataAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 大数据pv事件
 */
public final class MangoGamesBigDataPvEvent {

    private static final String PV_EVENT_ID = "event_pv";

    private String act;
    private String bid;
    private String cpid;
    private String cpn;
    private String fpid;
    private String fpn;
    private String lob;
    private String isfull;
    /**
     * paid（页面流水号）
     */
    private String paid;

    private MangoGamesBigDataPvEvent() {
    }

    /**
     * A null event returns here before any task is scheduled, so the page chain is not moved.
     */
    public static void report(final MangoGamesBigDataPvEvent event) {
        if (event == null) {
            return;
        }
        ThreadManager.executeStatistics(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> mapParam = new HashMap<>();

                    mapParam.put("act", event.act);
                    mapParam.put("bid", event.bid);
                    mapParam.put("cpid", event.cpid);
                    mapParam.put("cpn", event.cpn);
                    mapParam.put("fpid", event.fpid);
                    mapParam.put("fpn", event.fpn);
                    mapParam.put("isfull", event.isfull);
                    mapParam.put("paid", event.paid);
                    mapParam.put("lob", event.lob);

                    BigDataAgent.getInstance()
                            .setHttpsPost(true)
                            .onEvent(PV_EVENT_ID, mapParam, null);
                } catch (Exception e) {
                    // A failed send is only printed; the finally block still moves the page chain.
                    e.printStackTrace();
                } finally {
                    // 记录本页作为下一次上报的来源页
                    com.rallerel.imgo.global.ReportParamsManager.getInstance().lastCpn = com.rallerel.imgo.global.ReportParamsManager.getInstance().pvFpn;
                    com.rallerel.imgo.global.ReportParamsManager.getInstance().lastCpid = com.rallerel.imgo.global.ReportParamsManager.getInstance().pvFpid;
                    // These two lines must run after the lastCpn and lastCpid assignments above,
                    // which save the old values first; otherwise both pairs would hold this
                    // event's page. After pages A and then B are reported, lastCpn is A and pvFpn
                    // is B.
                    com.rallerel.imgo.global.ReportParamsManager.getInstance().pvFpid = event.cpid;
                    com.rallerel.imgo.global.ReportParamsManager.getInstance().pvFpn = event.cpn;
                }
            }
        });

    }

    public static class Creator {
        private MangoGamesBigDataPvEvent mEvent;
        private String cpn;
        private String cpid;
        private String paid;
        private Map<String, String> lob;


        public Creator() {
            mEvent = new MangoGamesBigDataPvEvent();
            lob = new HashMap<>();
        }

        public Creator setCpid(String cpid) {
            this.cpid = cpid;
            return this;
        }

        public Creator setCpn(String cpn) {
            this.cpn = cpn;
            return this;
        }

        public Creator setPaid(String paid) {
            this.paid = paid;
            return this;
        }

        public Creator putLob(String key, String value) {
            lob.put(key, value);
            return this;
        }

        /**
         * Any exception, for example from indexing the parsed material, is printed and null is
         * returned; report() ignores a null event.
         */
        public MangoGamesBigDataPvEvent create() {
            try {
                mEvent.act = "pvs";
                mEvent.bid = "2.1.4";
                mEvent.cpid = cpid;
                mEvent.cpn = cpn;
                // fpid and fpn are read when create() runs, so they reflect only page views whose
                // report tasks have already finished.
                mEvent.fpid = com.rallerel.imgo.global.ReportParamsManager.getInstance().pvFpid;
                mEvent.fpn = com.rallerel.imgo.global.ReportParamsManager.getInstance().pvFpn;
                putLob("matid", MaterialParams.parseMaterial(RouteArguments.get())[0]);
                putLob("cn", MaterialParams.parseMaterial(RouteArguments.get())[1]);
                mEvent.lob = compareValue(lob);
                // isfull is always "1" and paid comes only from setPaid, unlike the exposure
                // event, which reads paid from the manager.
                mEvent.isfull = "1";
                mEvent.paid = paid;
                return mEvent;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Works the same way as the exposure event's helper: key=value pairs joined by '&' in
         * HashMap order, with the trailing '&' removed and the result URL-encoded as UTF-8. A null
         * or empty map gives "".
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
