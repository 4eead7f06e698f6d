package com.rallerel.imgo.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The mobile configuration that the server sends at start: switches of playing, downloading,
 * sharing and reporting ("1" means on where a switch is text). Two switches come as JSON text of
 * their own (picRetryHosts, BonreeButton).
 */
public class MobileConfigEntity extends JsonEntity {

    private static final long serialVersionUID = 1L;

    public Data data;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public P2p p2p;
        public String recommand_preview;
        public String unableRoot;
        public String svPlayType;
        public String relative_ads;
        public String feed_auto_play;
        public String topBarSwitch;
        public String log_limit;
        public String downloadFeedback;
        public int express_download_switch;
        public int express_download_trial_tm;
        public int max_download_task_num;
        public int parallel_download_switch;
        public int plPlayType;
        public int fullScreenStyle;
        public int qualityEnhance;
        public int autoStop;
        public int seekImg;
        public String share_qq_video;
        public String share_wx_video;
        public String filter_gradient;
        public String svideoWel;
        public String no_bugly;
        public String anr_xcrash;
        public String immersive_auto_play;
        public String ArsdkButton;
        public String capture_web;
        public String dc_adConfig;
        public String dc_channelConfig;
        public int dc_moduleCount;
        /** JSON text of {@link PicRetryHosts}. */
        public String picRetryHosts;
        /** JSON text of {@link BonreeButton}. */
        public String BonreeButton;
    }

    /** P2P on mobile data (cn) and on Wi-Fi: 1 on. */
    public static class P2p implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public int cn;
        public int wifi;
    }

    /** The hosts that images are fetched from again when their main host fails. */
    public static class PicRetryHosts implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public int picretryonoff;
        public int picretryInterval;
        public int picmainHostTimeout;
        public int picbackupHostTimeout;
        public List<Entry> retryHosts;

        public static class Entry implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public String host;
            public String master;
            public List<String> backup;
        }
    }

    /** The switch and page of the performance monitor. */
    public static class BonreeButton implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String status;
        public String url;
    }
}
