/*
 * Groups analytics events into nested classes, each holding event-name and type strings for one
 * report family plus a static method that packs a small property map and hands it to the matching
 * report dispatcher method. Duration reporters drop negative values, clamp large ones to a family
 * ceiling and turn the milliseconds into a bucket label with costTimeScale, so the dispatcher
 * receives both the label and the clamped number. Status reporters send a one-entry map and no
 * number. The P2P group instead keeps its numbers in shared static fields that are set one by one
 * and read together when reportLost runs.
 */
package com.rallerel.player.utils;

import android.text.TextUtils;

import com.rallerel.player.report.umengToBigData.UmengToBigDataDispatcher;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalytics {

    /**
     * Ceilings in ms for reported durations. MAX_VALUE covers page loads and launch events,
     * MAX_API_VALUE covers core API calls, and MAX_PLAY_VALUE covers playback starts. All three
     * exceed 10000, so a clamped value always falls in the "10+" bucket.
     */
    private static final int MAX_VALUE = 15000;
    private static final int MAX_API_VALUE = 90000;
    private static final int MAX_PLAY_VALUE = 100000;

    /**
     * Maps milliseconds to a bucket label, with each upper bound inclusive. For example 500 gives
     * "0.5-", 501 through 800 give "0.5-0.8", 10000 gives "5-10" and 10001 gives "10+". Every
     * caller here has already dropped negatives and clamped before calling.
     */
    private static String costTimeScale(long timeMs) {
        return timeMs <= 500 ? "0.5-" :
                (timeMs <= 800 ? "0.5-0.8" :
                        (timeMs <= 1000 ? "0.8-1" :
                                (timeMs <= 2000 ? "1-2" :
                                        (timeMs <= 3000 ? "2-3" :
                                                (timeMs <= 5000 ? "3-5" :
                                                        (timeMs <= 10000 ? "5-10" : "10+"))))));
    }

    /**
     * Status events for core API requests, sent with no number attached.
     */
    public static final class CoreApi {

        /**
         * Values for the type argument of reportEvent, sent under the "type" property.
         */
        public static final String EVENT_TYPE_START = "start";
        public static final String EVENT_TYPE_FAIL = "fail";
        public static final String EVENT_TYPE_COMPLETE = "complete";

        /**
         * Event keys for reportEvent, one per API.
         */
        public static final String EVENT_NAME_API_CHANNELTAB = "Api-channelTab";
        public static final String EVENT_NAME_API_CHANNELLIST = "Api-channelList";
        public static final String EVENT_NAME_API_VODINFO = "Api-vodInfo";
        public static final String EVENT_NAME_API_VODSOURCE = "Api-vodSource";

        /**
         * The type is not checked, so a null type goes into the map as a null value.
         */
        public static void reportEvent(String key, String type) {
            Map<String, String> properties = new HashMap<>(1);
            properties.put("type", type);
            UmengToBigDataDispatcher.reportCoreApi(key, properties);
        }
    }

    /**
     * Durations for core API requests, keyed by the EVENT_NAME_* strings below. The CANCEL keys
     * share the same reporter.
     */
    public static final class CoreApiConsume {

        public static final String EVENT_NAME_API_CHANNELTAB_CONSUME = "Api-channelTab-consume";
        public static final String EVENT_NAME_API_CHANNELLIST_CONSUME = "Api-channelList-consume";
        public static final String EVENT_NAME_API_VODINFO_CONSUME = "Api-vodInfo-consume";
        public static final String EVENT_NAME_API_VODSOURCE_CONSUME = "Api-vodSource-consume";

        public static final String EVENT_NAME_API_VOD2_CONSUME = "Api-vod2-consume";
        public static final String EVENT_NAME_API_VOD2_CANCEL = "Api-vod2-Cancel";
        public static final String EVENT_NAME_API_VOD3_CONSUME = "Api-vod3-consume";
        public static final String EVENT_NAME_API_VOD3_CANCEL = "Api-vod3-Cancel";

        public static final String EVENT_NAME_API_VOD2_PORTRAIT_CONSUME = "Api-VOD-Portrait-2-Consume";
        public static final String EVENT_NAME_API_VOD3_PORTRAIT_CONSUME = "Api-VOD-Portrait-3-Consume";
        public static final String EVENT_NAME_API_VODSOURCE_PORTRAIT_CONSUME = "Api-VOD-Portrait-Source-Consume";
        public static final String EVENT_NAME_VIP_SKIP_CONSUME = "VIP-Skip-Consume";
        public static final String EVENT_NAME_FAD_SKIP_CONSUME = "FAD-Skip-Consume";
        public static final String EVENT_NAME_API_VODSOURCE_CANCEL = "Api-vodSource-Cancel";
        public static final String EVENT_NAME_API_PRE_AD_CONSUME = "Api-ad-consume";
        public static final String EVENT_NAME_VOD_PLAYER_RENDER_CONSUME = "VOD-PlayerRender-consume";

        public static final String EVENT_NAME_API_FOCUS2_CONSUME = "Api-focus2-consume";
        public static final String EVENT_NAME_API_FOCUS_LIST_CONSUME = "Api-focusList-consume";
        public static final String EVENT_NAME_API_FOCUS_SOURCE_CONSUME = "Api-focusSource-consume";
        public static final String EVENT_NAME_API_FOCUS3_CONSUME = "Api-focus3-consume";

        /**
         * Negative values are dropped silently and values above MAX_API_VALUE are clamped. For
         * example 120000 is sent as 90000 labelled "10+", while 650 is sent unchanged labelled
         * "0.5-0.8".
         */
        public static void reportEventValue(String key, int value) {
            if (value < 0) return;
            if (value > MAX_API_VALUE) {
                value = MAX_API_VALUE;
            }
            String consume = UmengAnalytics.costTimeScale(value);
            Map<String, String> extra = new HashMap<>(1);
            extra.put("consume", consume);
            UmengToBigDataDispatcher.reportCoreApiConsume(key, extra, value);
        }
    }

    /**
     * Page load durations. The clamp is MAX_VALUE, so the value sent never exceeds 15000.
     */
    public static final class LoadConsume {
        /**
         * Map key under which the bucket label is sent; it is private, so it is only used inside
         * this class.
         */
        private static final String EVENT_TYPE = "consume";
        public static final String EVENT_NAME_PAGE_LIVE = "LivePage-Consume";
        public static final String EVENT_NAME_PAGE_FOCUS = "FocusPage-Consume";
        public static final String EVENT_NAME_PAGE_CHANNEL = "ChannelPage-Consume";
        public static final String EVENT_NAME_PAGE_VOD = "VODPage-Consume";
        public static final String EVENT_NAME_PAGE_VOD_PORTRAIT = "VOD-PortraitPage-Consume";
        public static final String EVENT_NAME_PAGE_H5 = "H5-Consume";
        public static final String EVENT_NAME_PAGE_FT_HOME = "FantuanHomePage-Consume";
        public static final String EVENT_NAME_PAGE_FT_SEARCHRESULT = "FantuanSearchResultPage-Consume";
        public static final String EVENT_NAME_PAGE_FT_REC = "FantuanRecPage-Consume";
        public static final String EVENT_NAME_PAGE_FT_SQUARE = "FantuanSquarePage-Consume";
        public static final String EVENT_NAME_PAGE_FM_MYFANTUAN = "MyFantuanPage-Consume";
        public static final String EVENT_NAME_PAGE_SEARCH_RESULT = "SearchResultPage-Consume";

        /**
         * Package-private event name that reportZLEventValue always uses as its key.
         */
        static final String EVENT_NAME_PAGE_H5_ZL = "H5-Column-consume";


        public static void reportEventValue(String key, int value) {
            // Unlike the other duration reporters, a null or empty key also skips the report.
            if (value < 0 || TextUtils.isEmpty(key)) return;
            if (value > MAX_VALUE) {
                value = MAX_VALUE;
            }
            String consume = UmengAnalytics.costTimeScale(value);
            Map<String, String> extra = new HashMap<>(1);
            extra.put(EVENT_TYPE, consume);
            UmengToBigDataDispatcher.reportLoadConsume(key, extra, value);
        }

        /**
         * Sends the clamped value with a caller-supplied result string in place of a time bucket,
         * so costTimeScale is not used here. The result string is not checked for null.
         */
        public static void reportZLEventValue(String result, int value) {
            if (value < 0) return;
            if (value > MAX_VALUE) {
                value = MAX_VALUE;
            }
            Map<String, String> extra = new HashMap<>(1);
            extra.put("result", result);
            UmengToBigDataDispatcher.reportZLEventValue(EVENT_NAME_PAGE_H5_ZL, extra, value);
        }
    }

    /**
     * Playback start durations, which have the highest ceiling, MAX_PLAY_VALUE.
     */
    public static final class StartConsume {
        /**
         * Map key for the bucket label, with the same text as LoadConsume's.
         */
        static final String EVENT_TYPE = "consume";
        public static final String EVENT_NAME_LIVE = "Live-Consume";
        public static final String EVENT_NAME_VOD = "VOD-Consume";
        public static final String EVENT_NAME_VOD_PORTRAIT = "VOD-Portrait-Consume";
        public static final String EVENT_NAME_FAD = "FAD-Consume";
        public static final String EVENT_NAME_VOD_FOCUS = "VOD-Focus-Consume";
        public static final String EVENT_NAME_VOD_VIP = "VOD-VIP-Consume";
        public static final String EVENT_NAME_VOD_VIP_IMAGE = "VIP-Image-Consume";
        public static final String EVENT_NAME_CHANNEL_AUTO_PLAYER = "ChannelAutoPlayer-Consume";
        public static final String EVENT_NAME_CHANNEL_AUTO_PLAYER_2 = "ChannelAutoPlayer-2-Consume";
        public static final String EVENT_NAME_CHANNEL_AUTO_PLAYER_3 = "ChannelAutoPlayer-3-Consume";
        public static final String EVENT_NAME_CHANNEL_AUTO_PLAYER_SOURCE = "ChannelAutoPlayer-Source-Consume";
        public static final String EVENT_NAME_FT_SEARCHRESULT_VIDEO = "FantuanSearchResultVideo-Consume";
        public static final String EVENT_NAME_FT_VIDEODETAIL_PRERENDER_VIDEO = "FantuanVideoDetail-PlayerRender-Consume";
        public static final String EVENT_NAME_FT_VIDEODETAIL_PRE_VIDEO = "FantuanVideoDetail-Prepared-Consume";
        public static final String EVENT_NAME_MYFT_VIDEO = "MyFantuanVideo-Consume";

        /**
         * Further keys for the same reporter; they differ from the others only in naming style.
         */
        public static final String Api_LiveSource_Consume = "Api-LiveSource-Consume";
        public static final String Api_CarrierFree_Consume = "Api-CarrierFree-Consume";
        public static final String Live_Prepare_Consume = "Live-Prepare-Consume";
        public static final String Live_Render_Consume = "Live-Render-Consume";


        public static final String Live_SkipFAD_Consume = "Live-SkipFAD-Consume";


        /**
         * For example 100500 ms is clamped to 100000 and labelled "10+", while 2500 ms is sent
         * unchanged labelled "2-3".
         */
        public static void reportEventValue(String key, int value) {
            if (value < 0) return;
            if (value > MAX_PLAY_VALUE) {
                value = MAX_PLAY_VALUE;
            }
            String consume = UmengAnalytics.costTimeScale(value);
            Map<String, String> extra = new HashMap<>(1);
            extra.put(EVENT_TYPE, consume);
            UmengToBigDataDispatcher.reportStartConsume(key, extra, value);
        }
    }

    /**
     * Playback outcome events. An EVENT_NAME_* key names the play context, and an EVENT_TYPE_*
     * value names the stage or result, sent under "type" as in CoreApi.
     */
    public static final class PlayableRatio {
        public static final String EVENT_NAME_VOD = "VOD";
        public static final String EVENT_NAME_VOD_FOCUS = "VOD-Focus";
        public static final String EVENT_NAME_VOD_FOCUS_VV = "VOD-Focus-VV";
        public static final String EVENT_NAME_VOD_AD = "VOD-AD";
        public static final String EVENT_NAME_OFFLINE_AD = "OFFLINE-AD";
        public static final String EVENT_NAME_VOD_OFFLINE = "VOD-Offline";
        public static final String EVENT_NAME_VIP_LOST = "VIP-LOST";
        public static final String EVENT_NAME_VOD_VIP = "VOD-VIP";
        public static final String EVENT_NAME_VOD_VIP_VV = "VOD-VIP-VV";
        public static final String EVENT_NAME_VOD_CONTINUE = "VOD-Continue";
        public static final String EVENT_NAME_VOD_VV = "VOD-VV";
        public static final String EVENT_NAME_VOD_PORTRAIT = "VOD-Portrait";
        public static final String EVENT_NAME_VOD_PORTRAIT_VV = "VOD-Portrait-VV";
        public static final String EVENT_NAME_VOD_PORTRAIT_AD = "VOD-Portrait-AD";
        public static final String EVENT_NAME_VOD_PORTRAIT_CONTINUE = "VOD-Portrait-Continue";
        public static final String EVENT_NAME_VOD_PORTRAIT_VIP = "VOD-Portrait-VIP";


        public static final String EVENT_TYPE_PV_START = "start";
        public static final String EVENT_TYPE_PV_PREVIEW = "preview";
        public static final String EVENT_TYPE_PV_RETRY = "retry";
        public static final String EVENT_TYPE_PV_AUTH = "auth";
        public static final String EVENT_TYPE_PV_FINISH = "finish";
        public static final String EVENT_TYPE_PV_COMPLETE = "complete";
        public static final String EVENT_TYPE_PV_ERROR = "error";
        public static final String EVENT_TYPE_PV_TOUPING = "touping";
        public static final String EVENT_TYPE_PV_CELLUAR = "celluar";
        public static final String EVENT_TYPE_PV_DRM = "drm";

        /**
         * Second group of type values; they are accepted by the same reportEvent as the
         * EVENT_TYPE_PV_* ones.
         */
        public static final String EVENT_TYPE_VV_PRELOAD = "preloaded";
        public static final String EVENT_TYPE_VV_START2 = "start-2";
        public static final String EVENT_TYPE_VV_COMPLETE2 = "complete-2";
        public static final String EVENT_TYPE_VV_ERROR2 = "error-2";
        public static final String EVENT_TYPE_VV_START3 = "start-3";
        public static final String EVENT_TYPE_VV_COMPLETE3 = "complete-3";
        public static final String EVENT_TYPE_VV_ERROR3 = "error-3";
        public static final String EVENT_TYPE_PV_BACK = "back";
        public static final String EVENT_TYPE_PV_NONE = "none";
        public static final String EVENT_TYPE_PV_SOURCE_ERROR = "source-error";
        public static final String EVENT_TYPE_VV_PLAY = "play";

        public static void reportEvent(String key, String type) {
            Map<String, String> properties = new HashMap<>(1);
            properties.put("type", type);
            UmengToBigDataDispatcher.reportPlayableRatio(key, properties);
        }
    }

    /**
     * Launch and splash events. The EVENT_TYPE_* strings are optional type values for the
     * three-argument reportEvent.
     */
    public static final class SplashLaunch {

        public static final String EVENT_NAME_APP_LAUNCH = "App-Launch";
        public static final String EVENT_TYPE_AD_EVENTS = "ad-events";
        public static final String EVENT_NAME_APPLICATION_INIT = "Launch-Application-Init";
        public static final String EVENT_NAME_IMAGE_LAUNCH = "AD-Image-Launch";
        public static final String EVENT_NAME_VIDEO_LAUNCH = "AD-Video-Launch";
        public static final String EVENT_NAME_APP_LAUNCH_AD_TIMEOUT = "App-Launch-AD-TimeOut";
        public static final String EVENT_NAME_APP_LAUNCH_NO_AD = "App-Launch-No-AD";
        public static final String EVENT_TYPE_NO_AD_ERROR = "none";

        public static final String EVENT_NAME_LAUNCH_SKIPAD = "Launch-SkipAD";
        public static final String EVENT_TYPE_AD_API_ERROR = "api-error";
        public static final String EVENT_TYPE_AD_PLAY_ERROR = "play-error";
        public static final String EVENT_NAME_LAUNCH_AD_REQUEST_NET = "Launch-AD-REQUEST-NET";

        public static final String EVENT_NAME_APP_LAUNCH_15S = "App-Launch-15S";
        public static final String EVENT_NAME_LAUNCH_GUIDE = "Launch-Guide";
        public static final String EVENT_TYPE_AR_SCAN_RATE = "AR-Scan-Rate";

        /**
         * Drops negative values and clamps to MAX_VALUE, then builds a map with the "consume"
         * bucket and, only when eventType is non-null, a "type" entry. For example ("App-Launch",
         * "ad-events", 1200) sends {consume: "1-2", type: "ad-events"} with value 1200.
         */
        public static void reportEvent(String key, String eventType, int value) {
            if (value < 0) return;
            if (value > MAX_VALUE) {
                value = MAX_VALUE;
            }
            String consume = UmengAnalytics.costTimeScale(value);
            Map<String, String> properties = new HashMap<>();
            properties.put("consume", consume);
            if (eventType != null) {
                properties.put("type", eventType);
            }
            UmengToBigDataDispatcher.reportSplashLaunch(key, properties, value);
        }

        /**
         * Overload that passes null, so the map holds only the "consume" entry.
         */
        public static void reportEvent(String key, int value) {
            reportEvent(key, null, value);
        }

    }

    public static final class App {

        public static final String EVENT_DEVICE_THREAD_NUM = "Device-Thread-Num";
        public static final String EVENT_FREE_MEM_JAVA = "Free-Mem-Java";
        public static final String EVENT_FREE_MEM_NATIVE = "Free-Mem-Native";

        /**
         * Raw counters sent as-is, with no negative check, no clamping and no property map.
         */
        public static void reportEventValue(String key, int value) {
            UmengToBigDataDispatcher.reportCounter(key, value);
        }
    }

    public static final class Download {

        public static final String EVENT_NAME_DOWNLOAD = "DOWNLOAD";
        public static final String EVENT_TYPE_START = "start";
        public static final String EVENT_TYPE_FAIL = "fail";
        public static final String EVENT_TYPE_COMPLETE = "complete";

        /**
         * Uses the map key "status" rather than "type" for the start, fail and complete values.
         */
        public static void reportEvent(String key, String type) {
            Map<String, String> properties = new HashMap<>(1);
            properties.put("status", type);
            UmengToBigDataDispatcher.reportDownload(key, properties);
        }
    }

    public static final class DownloadFail {

        public static final String EVENT_NAME_DOWNLOAD_FAIL = "Download-Fail";
        /**
         * The second argument is sent under "code" rather than "type".
         */
        public static void reportEvent(String key, String type) {
            Map<String, String> properties = new HashMap<>(1);
            properties.put("code", type);
            UmengToBigDataDispatcher.reportDowLoadFail(key, properties);
        }
    }

    public static final class DownloadSpeed {

        public static final String EVENT_NAME_DOWNLOAD_SPEED = "Download-Speed";

        /**
         * Negative speeds are skipped. The number is sent both as its decimal string under
         * "consume" and as the value, without bucketing or clamping.
         */
        public static void reportSpeed(String key, int value) {
            if (value >= 0) {
                Map<String, String> properties = new HashMap<>(1);
                properties.put("consume", String.valueOf(value));
                UmengToBigDataDispatcher.reportDownloadSpeed(key, properties, value);
            }
        }
    }

    /**
     * Numbers are collected through the Value setters and sent together when reportLost runs, so
     * the setters must be called first.
     */
    public static final class P2P {

        private static final String EVENT_NAME_VOD_P2P_LOST = "VOD-P2P-LOST";

        public static final class Value {

            /**
             * Shared static state: each field starts at 0 and keeps its last set value across
             * reports, because reportLost never resets them.
             */
            private static int partX;
            private static int partA;
            private static int partB;
            private static int partC;
            private static int partD;

            public static void setX(int x) {
                partX = x;
            }

            public static void setA(int a) {
                partA = a;
            }

            public static void setB(int b) {
                partB = b;
            }

            public static void setC(int c) {
                partC = c;
            }

            public static void setD(int d) {
                partD = d;
            }
        }

        public static void reportLost() {
            // Joins the fields in X, A, B, C, D order with underscores. For example X=1, A=0, B=3,
            // C=0, D=7 gives "1_0_3_0_7", and any field never set appears as 0.
            String valueStr = "" + Value.partX + "_" + Value.partA + "_" + Value.partB + "_"
                    + Value.partC + "_" + Value.partD;
            Map<String, String> properties = new HashMap<>(1);
            properties.put("p2p", valueStr);
            UmengToBigDataDispatcher.reportVodP2pLost(EVENT_NAME_VOD_P2P_LOST, properties);
        }

    }
}
