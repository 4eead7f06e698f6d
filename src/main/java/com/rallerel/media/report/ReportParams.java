package com.rallerel.media.report;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * What a player screen tells the player's quality reports about the video that it plays: ids,
 * page, source, session and proxy kind. Setters chain.
 */
public class ReportParams {

    public enum VideoType {
        NONE, VOD, LIVE, LOCAL, AD_PRE, AD_MID, SHORT, HOME, FILM, AD_BOOT, GAME, HOME_PREVIEW, IMMERSIVE,
        VOD_FEED, FANTUAN, VIP_RECOMMEND, INTERACTIVE, HOME_PREVIEW_FEED, HOME_PREVIEW_DY_FEED, AUDIO
    }

    /** How the source is read: directly, through p2p, the unicom free-flow proxy, or for DRM. */
    public enum ProxyType {
        NO_PROXY, LOCAL_PROXY, ONLY_P2P, ONLY_UNICOM, NOPROXY_DRM, P2P_DRM, UNICOM_DRM
    }

    /** Values that hold for every report of the process. */
    public static class GlobalSet {
        private static String sAppVersionName;

        public static void setsAppVersionName(String name) {
            sAppVersionName = name;
        }

        public static String getsAppVersionName() {
            return sAppVersionName;
        }
    }

    /** The key-frame info file of the video and how setting it went. */
    public static class KeyInfo {
        public boolean keyInfoExist;
        public boolean keyInfoSet;
        public int keyInfoRet;
        public int keyInfoSetLayer;
        public String keyinfoUrl;
        public String keyinfoVid;
        public String keyinfoDef;
        public String reqHttpCode;
        public String reqErrMsg;

        public void reset() {
            keyInfoExist = false;
            keyInfoSet = false;
            keyInfoRet = 0;
            keyInfoSetLayer = 0;
            keyinfoUrl = null;
            keyinfoVid = null;
            keyinfoDef = null;
            reqHttpCode = null;
            reqErrMsg = null;
        }
    }

    /** Why the play session ends: the screen changes the source or the definition, or retries. */
    public static class End {
        public enum Target {
            CHANGE_SOURCE, CHANGE_DEFINITION
        }

        private Target target = Target.CHANGE_SOURCE;
        private boolean innerRetry;

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public boolean isInnerRetry() {
            return innerRetry;
        }

        public void setInnerRetry(boolean innerRetry) {
            this.innerRetry = innerRetry;
        }
    }

    /** The DRM license answer for error reports. */
    public static class DrmInfo {
        public String lic;
        public String firm;
        public String ec;
    }

    private String vid;
    private String videoSession;
    private String cdnip;
    private String def;
    private String isad;
    private String fpa;
    private String fpn;
    private String cf;
    private String fpid;
    private String plid;
    private String ap;
    private String istry;
    private String switcher;
    private String submit;
    private String remoteMd5;
    private String localMd5;
    private String cid;
    private String bsid;
    private String pay;
    private String acp;
    private String bdid;
    private String cpn;
    private String url;
    private String downloadSDKVersion;
    private String abt;
    private String datano;
    private String refmdid;
    /** P2P state of the play: 1 or 2 mean P2P is on (the reporters check these two). */
    private int p2ps;
    private String hasAd;
    private int lastErrorCodeExtra;
    private int retryIndex;
    private int caseType;
    private int renderType;
    private int enhanceQualityType;
    private int addrInfoInt;
    private long leaveTimeS;
    private long routerTimeStamp;
    private VideoType videoType = VideoType.NONE;
    private ProxyType proxyType = ProxyType.NO_PROXY;
    private DrmInfo drm;
    private Map<String, String> exCommonFields;
    private Map<String, String> exServiceFields;
    private final KeyInfo keyInfo = new KeyInfo();
    private final End end = new End();

    /** A new play session id: the device's id and the time, hashed to 32 hex digits. */
    public static String createSessionID(Context context) {
        String androidId = null;
        if (context != null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
                // no id
            }
        }
        String seed = (androidId == null ? "" : androidId) + System.nanoTime();
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }

    /** The lower-case name used in report fields, e.g. "vod" for VOD; "none" for null. */
    public static String getVideoTypeName(VideoType type) {
        return type == null ? "none" : type.name().toLowerCase(Locale.ROOT);
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public End getEnd() {
        return end;
    }

    public String getVid() {
        return vid;
    }

    public ReportParams setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public String getVideoSession() {
        return videoSession;
    }

    public ReportParams setVideoSession(String videoSession) {
        this.videoSession = videoSession;
        return this;
    }

    public String getCdnip() {
        return cdnip;
    }

    public ReportParams setCdnip(String cdnip) {
        this.cdnip = cdnip;
        return this;
    }

    public String getDef() {
        return def;
    }

    public ReportParams setDef(String def) {
        this.def = def;
        return this;
    }

    public String getIsad() {
        return isad;
    }

    public ReportParams setIsad(String isad) {
        this.isad = isad;
        return this;
    }

    public String getFpa() {
        return fpa;
    }

    public ReportParams setFpa(String fpa) {
        this.fpa = fpa;
        return this;
    }

    public String getFpn() {
        return fpn;
    }

    public ReportParams setFpn(String fpn) {
        this.fpn = fpn;
        return this;
    }

    public String getCf() {
        return cf;
    }

    public ReportParams setCf(String cf) {
        this.cf = cf;
        return this;
    }

    public String getFpid() {
        return fpid;
    }

    public ReportParams setFpid(String fpid) {
        this.fpid = fpid;
        return this;
    }

    public String getPlid() {
        return plid;
    }

    public ReportParams setPlid(String plid) {
        this.plid = plid;
        return this;
    }

    public String getAp() {
        return ap;
    }

    public ReportParams setAp(String ap) {
        this.ap = ap;
        return this;
    }

    public String getIstry() {
        return istry;
    }

    public ReportParams setIstry(String istry) {
        this.istry = istry;
        return this;
    }

    public String getSwitcher() {
        return switcher;
    }

    public ReportParams setSwitcher(String switcher) {
        this.switcher = switcher;
        return this;
    }

    public String getSubmit() {
        return submit;
    }

    public ReportParams setSubmit(String submit) {
        this.submit = submit;
        return this;
    }

    public String getRemoteMd5() {
        return remoteMd5;
    }

    public ReportParams setRemoteMd5(String remoteMd5) {
        this.remoteMd5 = remoteMd5;
        return this;
    }

    public String getLocalMd5() {
        return localMd5;
    }

    public ReportParams setLocalMd5(String localMd5) {
        this.localMd5 = localMd5;
        return this;
    }

    public String getCid() {
        return cid;
    }

    public ReportParams setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public String getBsid() {
        return bsid;
    }

    public ReportParams setBsid(String bsid) {
        this.bsid = bsid;
        return this;
    }

    public String getPay() {
        return pay;
    }

    public ReportParams setPay(String pay) {
        this.pay = pay;
        return this;
    }

    public String getAcp() {
        return acp;
    }

    public ReportParams setAcp(String acp) {
        this.acp = acp;
        return this;
    }

    public String getBdid() {
        return bdid;
    }

    public ReportParams setBdid(String bdid) {
        this.bdid = bdid;
        return this;
    }

    public String getCpn() {
        return cpn;
    }

    public ReportParams setCpn(String cpn) {
        this.cpn = cpn;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ReportParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getDownloadSDKVersion() {
        return downloadSDKVersion;
    }

    public ReportParams setDownloadSDKVersion(String downloadSDKVersion) {
        this.downloadSDKVersion = downloadSDKVersion;
        return this;
    }

    public String getAbt() {
        return abt;
    }

    public ReportParams setAbt(String abt) {
        this.abt = abt;
        return this;
    }

    public String getDatano() {
        return datano;
    }

    public ReportParams setDatano(String datano) {
        this.datano = datano;
        return this;
    }

    public String getRefmdid() {
        return refmdid;
    }

    public ReportParams setRefmdid(String refmdid) {
        this.refmdid = refmdid;
        return this;
    }

    public int getP2ps() {
        return p2ps;
    }

    public ReportParams setP2ps(int p2ps) {
        this.p2ps = p2ps;
        return this;
    }

    public String getHasAd() {
        return hasAd;
    }

    public ReportParams setHasAd(String hasAd) {
        this.hasAd = hasAd;
        return this;
    }

    public int getLastErrorCodeExtra() {
        return lastErrorCodeExtra;
    }

    public ReportParams setLastErrorCodeExtra(int lastErrorCodeExtra) {
        this.lastErrorCodeExtra = lastErrorCodeExtra;
        return this;
    }

    public int getRetryIndex() {
        return retryIndex;
    }

    public ReportParams setRetryIndex(int retryIndex) {
        this.retryIndex = retryIndex;
        return this;
    }

    public int getCaseType() {
        return caseType;
    }

    public ReportParams setCaseType(int caseType) {
        this.caseType = caseType;
        return this;
    }

    public int getRenderType() {
        return renderType;
    }

    public ReportParams setRenderType(int renderType) {
        this.renderType = renderType;
        return this;
    }

    public int getEnhanceQualityType() {
        return enhanceQualityType;
    }

    public ReportParams setEnhanceQualityType(int enhanceQualityType) {
        this.enhanceQualityType = enhanceQualityType;
        return this;
    }

    public int getAddrInfoInt() {
        return addrInfoInt;
    }

    public ReportParams setAddrInfoInt(int addrInfoInt) {
        this.addrInfoInt = addrInfoInt;
        return this;
    }

    public long getLeaveTimeS() {
        return leaveTimeS;
    }

    public ReportParams setLeaveTimeS(long leaveTimeS) {
        this.leaveTimeS = leaveTimeS;
        return this;
    }

    /** When the play router answered with the source URL (ms). */
    public ReportParams setRouterTimeStamp(long routerTimeStamp) {
        this.routerTimeStamp = routerTimeStamp;
        return this;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public ReportParams setVideoType(VideoType videoType) {
        this.videoType = videoType;
        return this;
    }

    public ProxyType getProxyType() {
        return proxyType;
    }

    public ReportParams setProxyType(ProxyType proxyType) {
        this.proxyType = proxyType;
        return this;
    }

    public DrmInfo getDrm() {
        return drm;
    }

    public ReportParams setDrm(DrmInfo drm) {
        this.drm = drm;
        return this;
    }

    public Map<String, String> getExCommonFields() {
        return exCommonFields;
    }

    public ReportParams setExCommonFields(Map<String, String> exCommonFields) {
        this.exCommonFields = exCommonFields;
        return this;
    }

    public Map<String, String> getExServiceFields() {
        return exServiceFields;
    }

    public ReportParams setExServiceFields(Map<String, String> exServiceFields) {
        this.exServiceFields = exServiceFields;
        return this;
    }
}
