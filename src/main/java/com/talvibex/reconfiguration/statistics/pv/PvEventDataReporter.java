/*
 * Builds and sends page-view (PV) events. A Build wraps one PVEventData. Its two factory methods
 * prefill shared defaults: the fpid is the page id from the previous report, arg comes from the
 * current route, and fpn/cpn, fsf, auto, isfull, third and thirdver take fixed values. Chained
 * setters can then override any field before report() hands the event to reportPvEventDataCore.
 * That method sends the event through EventReporterProxy and stores the event's cpid as the fpid
 * for the next builder. The fpid is read when a builder is created, not when it reports, so a
 * builder made before another event is reported carries the older page id.
 */
package com.talvibex.reconfiguration.statistics.pv;

import android.util.Log;

import com.rallerel.statisticproxy.PVEventData;
import com.talvibex.reconfiguration.statistics.BaseCode;
import com.talvibex.reconfiguration.statistics.EventReporterProxy;
import com.talvibex.reconfiguration.statistics.ReportParamsManager;
import com.talvibex.reconfiguration.statistics.RouteArguments;

/**
 * pv Data 数据上报
 */
public class PvEventDataReporter {


    /**
     * Log tag, used only by the detail factory's debug log.
     */
    private static final String TAG = "PvEventDataReporter";
    /**
     * 默认pv上报每页停留时长键值
     */
    public static final String PV_PASUSE_TIME = "mango_gamehall_pv_pause_time";

    /**
     * Used for both fpn and cpn, so the two are always equal unless a setter overrides one.
     */
    private static final String DEFAULT_FPN = "6005";
    /**
     * fsf is 0 by default.
     */
    private static final int DEFAULT_FSF = 0;
    /**
     * 0 marks a report that was not auto-continued.
     */
    private static final int DEFAULT_AUTO = 0;
    /**
     * 1 marks full-screen mode by default.
     */
    private static final int DEFAULT_IS_FULL = 1;

    /**
     * 上报pv事件，并将当前页id记为下一次上报的fpid
     */
    public static void reportPvEventDataCore(PVEventData pvEventData) {
        // The finally block runs even if sending throws. pvFpid still moves to this event's cpid,
        // and the exception still propagates to the caller.
        try {
            EventReporterProxy.getReporter().sendPvEvent(pvEventData);
        } finally {
            // Shared state: the next builder's factory copies this value as its fpid. For example,
            // reporting cpid "2" makes the next event's fpid "2".
            ReportParamsManager.getInstance().pvFpid = pvEventData.getCpid();
        }
    }

    /**
     * Reads the route arguments at call time, so each factory captures the values current when the
     * builder is created.
     */
    private static String arg() {
        return RouteArguments.get();
    }

    /**
     * Build 类
     */
    public static class Build {

        /**
         * The only state in a builder. Every setter writes into this object, and report() sends
         * this same instance.
         */
        private PVEventData mPvEventData;

        /**
         * Leaves every field at PVEventData's own defaults. Unlike the factories, it sets no fpid,
         * arg or fixed defaults.
         */
        public Build() {
            mPvEventData = new PVEventData();
        }

        /**
         * 创建一个公用的PvEventDataBuilder
         */
        public static Build createCommonPvEventData(String cPid) {
            // Only cPid comes from the caller. url, skw, itemId, itemname and ref are explicitly
            // null, and the rest take the shared defaults.
            Build mPvEventData = new Build();
            // cPid
            mPvEventData.setCpid(cPid);

            // url
            mPvEventData.setUrl(null);

            // skw
            mPvEventData.setSkw(null);

            // itemid
            mPvEventData.setItemId(null);

            // itemname
            mPvEventData.setItemname(null);

            // fpid
            mPvEventData.setFpid(ReportParamsManager.getInstance().pvFpid); // fpid

            // arg
            mPvEventData.setArg(arg());

            // ref
            mPvEventData.setRef(null);

            // fpn、cpn(fpn==cpn)；fsf
            mPvEventData.setFpn(DEFAULT_FPN).setCpn(DEFAULT_FPN).setFsf(DEFAULT_FSF);

            // auto
            mPvEventData.setAuto(DEFAULT_AUTO);

            // isfull
            mPvEventData.setIsfull(DEFAULT_IS_FULL);

            // third(厂商)
            mPvEventData.setThird("youxi");

            // thirdver(包的厂商渠道)
            mPvEventData.setThirdver(BaseCode.thirdVer());

            // The returned builder can still be adjusted with setters before report().
            return mPvEventData;
        }

        /**
         * 创建一个详情页的PvEventData
         */
        public static Build createDetailPvEventData(String cPid, String itemId) {
            // Same defaults as createCommonPvEventData, except that itemId is filled from the
            // argument.
            Build mPvEventData = new Build();

            // cPid
            mPvEventData.setCpid(cPid);

            // url
            mPvEventData.setUrl(null);

            // skw
            mPvEventData.setSkw(null);

            // itemid
            mPvEventData.setItemId(itemId);

            // itemname
            mPvEventData.setItemname(null);

            // fpid
            mPvEventData.setFpid(ReportParamsManager.getInstance().pvFpid); // fpid

            // arg
            mPvEventData.setArg(arg());

            // ref
            mPvEventData.setRef(null);

            // fpn、cpn(fpn==cpn)；fsf
            mPvEventData.setFpn(DEFAULT_FPN).setCpn(DEFAULT_FPN).setFsf(DEFAULT_FSF);

            // auto
            mPvEventData.setAuto(DEFAULT_AUTO);

            // isfull
            mPvEventData.setIsfull(DEFAULT_IS_FULL);

            // third(厂商)
            mPvEventData.setThird("youxi");

            // thirdver(包的厂商渠道)
            mPvEventData.setThirdver(BaseCode.thirdVer());

            // The log prints Build.toString, which embeds PVEventData's own toString.
            Log.d(TAG, "detail pvEvent : " + mPvEventData);

            return mPvEventData;
        }

        /**
         * cPid
         */
        public Build setCpid(String cPid) {
            // Every setter stores its value and returns this, so calls can be chained, as the
            // factories do with setFpn, setCpn and setFsf.
            mPvEventData.setCpid(cPid);
            return this;
        }

        /**
         * fpId
         */
        public Build setFpid(String fpId) {
            // Overrides the fpid taken from the last reported page. reportPvEventDataCore still
            // records only cpid afterward.
            mPvEventData.setFpid(fpId);
            return this;
        }


        /**
         * url
         */
        public Build setUrl(String url) {
            mPvEventData.setUrl(url);
            return this;
        }

        /**
         * ref
         */
        public Build setRef(String ref) {
            mPvEventData.setRef(ref);
            return this;
        }

        /**
         * arg:key=value;key=value;...
         */
        public Build setArg(String arg) {
            // Replaces the route arguments captured by a factory. The expected format is key=value
            // pairs separated by semicolons.
            mPvEventData.setArg(arg);
            return this;
        }

        /**
         * Third:第三方厂商
         */
        public Build setThird(String third) {
            mPvEventData.setThird(third);
            return this;
        }

        /**
         * thirdver:厂商版本
         */
        public Build setThirdver(String thirdver) {
            mPvEventData.setThirdver(thirdver);
            return this;
        }


        /**
         * fpn
         */
        public Build setFpn(String fpn) {
            mPvEventData.setFpn(fpn);
            return this;
        }

        /**
         * cpn
         */
        public Build setCpn(String cpn) {
            mPvEventData.setCpn(cpn);
            return this;
        }

        /**
         * fsf
         */
        public Build setFsf(int fsf) {
            mPvEventData.setFsf(fsf);
            return this;
        }

        /**
         * 标识是否为自动连续上报(0/1)
         */
        public Build setAuto(int autoReport) {
            // Stored as given; values other than 0 or 1 are not rejected.
            mPvEventData.setAuto(autoReport);
            return this;
        }

        /**
         * 是否全屏模式（0/1）
         */
        public Build setIsfull(int isFull) {
            mPvEventData.setIsfull(isFull);
            return this;
        }

        /**
         * itemId
         */
        public Build setItemId(String itemId) {
            mPvEventData.setItemId(itemId);
            return this;
        }

        /**
         * itemName
         */
        public Build setItemname(String itemName) {
            mPvEventData.setItemname(itemName);
            return this;
        }

        /**
         * skw
         */
        public Build setSkw(String skw) {
            mPvEventData.setSkw(skw);
            return this;
        }


        /**
         * Each call sends the event again and sets pvFpid to its cpid again.
         */
        public void report() {
            PvEventDataReporter.reportPvEventDataCore(mPvEventData);
        }

        /**
         * Used by the detail factory's debug log.
         */
        @Override
        public String toString() {
            return "Build{" +
                    "mPvEventData=" + mPvEventData +
                    '}';
        }
    }
}
