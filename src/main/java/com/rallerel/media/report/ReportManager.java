/*
 * Builds and sends playback statistics reports for one player session: a PV when playback is
 * requested, a VV once it starts, paired buffer and seek start/end reports, heartbeats, and
 * finally an error or end report. Each report fills an event entity and attaches a common entity
 * that fillCommonEntity assembles from player state, ReportParams and device info. The entity is
 * flattened to a string map by ParamsMapper, and sendReport routes it by Constants.reportMode to a
 * local broadcast, a system broadcast or an asynchronous HTTP request. The eventStatus field gates
 * the flow: after ERR or END the report methods do nothing, except reportPV, which resets state,
 * regenerates the device id and opens a new cycle. Buffer and seek counters and start times are
 * kept between start and end calls so that durations and indexes can be reported.
 */
package com.rallerel.media.report;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rallerel.media.config.NetPlayConfig;
import com.rallerel.media.drm.IDrmSession;
import com.rallerel.media.drm.MgtvDrmHelper;
import com.rallerel.media.global.Constants;
import com.rallerel.media.global.MediaTraceRecorder;
import com.rallerel.media.player.IMediaPlayer;
import com.rallerel.media.player.ImgoPlayer2;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.log.Logger2;
import com.rallerel.media.player.log.LogVersionUtil;
import com.rallerel.media.player.datasource.p2p.CdnM3u8Entity;
import com.rallerel.media.player.datasource.p2p.MGTVP2pDirectMediaDataSource;
import com.rallerel.media.player.dns.DnsUtil;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.libnative.IMGTVMediaDataSource;
import com.rallerel.media.player.libnative.ImgoMediaPlayerLib;
import com.rallerel.media.player.loader.ImgoLibLoader;
import com.rallerel.media.player.utils.CodeUtil;
import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.player.utils.UrlUtil;
import com.rallerel.media.report.data.ReportData;
import com.rallerel.media.report.data.ReportDataMap;
import com.rallerel.media.report.util.HashUtil;
import com.rallerel.media.report.util.IOUtil;
import com.rallerel.media.report.util.DeviceInfo;
import com.rallerel.media.report.util.NetworkUtil2;
import com.rallerel.media.report.util.ParamsMapper;
import com.rallerel.media.report.util.ReportLog;
import com.rallerel.media.report.entity.BufferEntity;
import com.rallerel.media.report.entity.CommonEntity;
import com.rallerel.media.report.entity.EndEntity;
import com.rallerel.media.report.entity.ErrorEntity;
import com.rallerel.media.report.entity.HeartBeatEntity;
import com.rallerel.media.report.entity.PVEntity;
import com.rallerel.media.report.entity.SeekEntity;
import com.rallerel.media.report.entity.ServiceEntity;
import com.rallerel.media.report.entity.VVEntity;
import com.rallerel.media.report.net.Requester;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Random;

/**
 * Only sendBroadcastReport is synchronized; the counters, timestamps and eventStatus are plain
 * fields read and written without locking.
 */
public class ReportManager {
    /**
     * Null until setParams is called; each report path checks it before use and otherwise reports
     * only player and device data.
     */
    private ReportParams params;
    private MgtvMediaPlayer player;
    private Context context;
    /**
     * Created lazily by fillCommonEntity, replaced on every reportPV, and settable from outside
     * through setDeviceId.
     */
    private String deviceId;
    /**
     * When true, reschg is forced to "4" and p2ps is read from the player instead of from params.
     */
    private boolean fromPlayerSwitch;

    /**
     * Incremented by the start calls before the activity check and cleared by resetState; each
     * value is sent as service.idx so a start and its matching end carry the same index.
     */
    private int bufferCount;
    private int seekCount;
    /**
     * A value of -1 means unset; reportPV stores the wall-clock start, which reportVV uses for
     * ltst and the error and end reports use as a ptst fallback.
     */
    private long pvStartTime = -1;
    /**
     * Set by the start reports; the end reports compute td only when this is above -1.
     */
    private long bufferStartTime = -1;
    private long seekStartTime = -1;

    /**
     * Only NONE, PV and VV let reports through (see isActive); ERR and END block everything until
     * the next reportPV.
     */
    private EventStatus eventStatus = EventStatus.NONE;

    /**
     * Delegates with fromPlayerSwitch false, so reschg comes from the params case type.
     */
    public ReportManager(Context context, MgtvMediaPlayer player) {
        this(context, player, false);
    }

    public ReportManager(Context context, MgtvMediaPlayer player, boolean fromPlayerSwitch) {
        this.context = context;
        this.player = player;
        this.fromPlayerSwitch = fromPlayerSwitch;
    }

    /**
     * The stored reference is read by every later report, so changes made to the same object after
     * this call show up in later reports.
     */
    public void setParams(ReportParams params) {
        this.params = params;
    }

    /**
     * Builds the common block with no error context; every report except reportErr uses it.
     */
    private CommonEntity buildCommonEntity(Context context) {
        return fillCommonEntity(context, null);
    }

    /**
     * Fills fields in a fixed order: device and app data, then player-derived fields, then
     * params-derived fields, and last the trace suffix on rdtp. The order matters, because the
     * params block overwrites vtp and s3 that the player block already set.
     */
    private CommonEntity fillCommonEntity(Context context, Reportable reportable) {
        CommonEntity commonEntity = new CommonEntity();
        // The nested service block is filled through this reference, so writes to serviceEntity
        // end up inside commonEntity.
        ServiceEntity serviceEntity = commonEntity.service;

        // Lazy creation means the first report made before any reportPV still carries an id.
        if (deviceId == null) {
            deviceId = generateDeviceId(this.context);
        }
        commonEntity.psuuid = this.deviceId;

        // A globally configured app version takes precedence; package info is used only when it is
        // null or empty.
        String appVersionName = ReportParams.GlobalSet.getsAppVersionName();
        if (StringUtil.isEmpty(appVersionName)) {
            commonEntity.aver = DeviceInfo.getAppVersionName(context);
        } else {
            commonEntity.aver = appVersionName;
        }

        commonEntity.time = String.valueOf(System.currentTimeMillis());
        commonEntity.mod = DeviceInfo.getModel();
        commonEntity.mf = DeviceInfo.getManufacturer();
        commonEntity.net = NetworkUtil2.getNetworkType(context);
        commonEntity.sver = DeviceInfo.getSystemVersion();
        commonEntity.psdkv = DeviceInfo.getSdkVersion();
        commonEntity.logver = LogVersionUtil.getLogVersion();

        commonEntity.prst = NetPlayConfig.getPrst();

        // Without a player, none of the player-derived fields (prottp, vtp, sctp, ptp, logver
        // suffixes, position, DRM) are filled here.
        if (player != null) {
            commonEntity.prottp = protocolAndFormat(player.getPlayingUrl());
            commonEntity.vtp = videoTypeCode(player.getVideoType());
            // This is an ordinal, so reordering the data source type enum changes the reported
            // value.
            commonEntity.sctp = String.valueOf(player.getDataSourceTypeOrdinal());
            commonEntity.ptp = player.getVideoFormat();
            // The fallbacks keep ptp from being empty: null gives "none_" plus the vid, blank
            // gives "none2_" plus the vid, and "init" gives "none". For example, a null format
            // with vid "123" gives "none_123", and with no params it gives "none_none".
            if (commonEntity.ptp == null) {
                commonEntity.ptp = "none_" + (params != null ? params.getVid() : "none");
            } else if ("".equals(commonEntity.ptp.trim())) {
                commonEntity.ptp = "none2_" + (params != null ? params.getVid() : "none");
            } else if ("init".equalsIgnoreCase(commonEntity.ptp)) {
                commonEntity.ptp = "none";
            }
            commonEntity.renvtp = String.valueOf(player.getRenderViewType());

            // Appends two suffixes: the retry error code, or "n" when it is 0, and then the params
            // address info, or "n" without params. For example, base "v", retry code 0 and address
            // info 5 give "v_n_5".
            commonEntity.logver =
                    commonEntity.logver
                            + "_"
                            + (player.getRetryLastErrorCode() == 0
                            ? "n"
                            : "" + player.getRetryLastErrorCode());
            if (params != null) {
                commonEntity.logver = commonEntity.logver + "_" + params.getAddrInfoInt();
            } else {
                commonEntity.logver = commonEntity.logver + "_" + "n";
            }

            // Local playback reports the download SDK version; every other type reports the
            // player's maximum DNS type.
            if (params != null && params.getVideoType() == ReportParams.VideoType.LOCAL) {
                commonEntity.dnst = params.getDownloadSDKVersion();
            } else {
                if (player != null) commonEntity.dnst = "" + player.getMaxDnsType();
            }

            // This s3 value survives only when params is null, because the params block later sets
            // s3 to the definition.
            if (player.getVideoType() == ReportParams.VideoType.HOME_PREVIEW
                    || player.getVideoType() == ReportParams.VideoType.INTERACTIVE) {
                commonEntity.s3 = "" + player.getPlayerMode();
            }

            // Integer division truncates to whole seconds, so 12999 ms is reported as "12"; ct and
            // et both carry the current position.
            serviceEntity.ct = String.valueOf(player.getCurrentPosition() / 1000);
            serviceEntity.et = String.valueOf(player.getCurrentPosition() / 1000);
            serviceEntity.vts = String.valueOf(player.getDuration() / 1000);

            //fstime信息上报
            commonEntity.fstime = "n";
            // The value defaults to "n" and is replaced by the second slash-separated part unless
            // the first part is "21". For example, "5/830" gives "830", while "21/830" and "830"
            // both leave "n".
            String fsTimeInfo = player.getFstime();
            if(!StringUtil.isEmpty(fsTimeInfo)) {
                String[] temp = fsTimeInfo.split("/");
                if (temp != null && temp.length >= 2){
                    if(!"21".equalsIgnoreCase(temp[0])) {
                        commonEntity.fstime = temp[1];
                    }
                }
            }

            commonEntity.imp4d = "" + player.getImp4dh();
            commonEntity.mpx = "" + player.getMpx();

            //加密模式（DRM类型）
            IDrmSession drmSession = player.getDrmSession();
            // drmdi starts from the session's value and gets a "__de_" suffix holding the library
            // loader's DRM load error message when that message is non-empty.
            if (drmSession != null) {
                commonEntity.drmt = drmSession.getDrmt();
                commonEntity.drmdi = drmSession.getDrmdi();
                String drmLibVersion = ImgoLibLoader.getInstance().getDrmLibLoadErrorMsg();
                if(!StringUtil.isEmpty(drmLibVersion)) {
                    commonEntity.drmdi = commonEntity.drmdi + "__de_" + drmLibVersion;
                }
            }

            //DRM授权方式
            String kmMethod = player.getCurrentDrmMetodName();
            // The key method suffix is appended whether or not a DRM session exists.
            if(!StringUtil.isEmpty(kmMethod)) {
                commonEntity.drmdi = commonEntity.drmdi + "__km_" + kmMethod;
            }
        }

        commonEntity.appgn = DeviceInfo.getAppGroupName(context);

        if (params != null) {
            commonEntity.suuid = params.getVideoSession();
            // This overwrites the player-based vtp from the player block, so the params video type
            // decides the reported code.
            commonEntity.vtp = videoTypeCode(params.getVideoType());
            commonEntity.retry = String.valueOf(params.getRetryIndex());

            //若是播放器切换则报4
            if(fromPlayerSwitch) {
                commonEntity.reschg = "4";
            } else {
                commonEntity.reschg = String.valueOf(params.getCaseType());
            }

            // This is an ordinal, so reordering ProxyType changes the reported number.
            commonEntity.proxy = String.valueOf(params.getProxyType().ordinal());

            // For local playback a suffix is appended to snum1. A local MD5 of "0" or "1" is used
            // as is; otherwise "2" for a blank remote MD5, "3" for a blank local MD5, else "1" or
            // "0" by comparison. For example, remote "abc" with a blank local MD5 appends "3". For
            // VOD, snum1 is replaced by the maximum DNS time.
            if (params.getVideoType() == ReportParams.VideoType.LOCAL) {
                if ("0".equalsIgnoreCase(params.getLocalMd5())
                        || "1".equalsIgnoreCase(params.getLocalMd5())) {
                    commonEntity.snum1 = commonEntity.snum1 + params.getLocalMd5();
                } else if (params.getRemoteMd5() == null
                        || "".equalsIgnoreCase(params.getRemoteMd5().trim())) {
                    commonEntity.snum1 = commonEntity.snum1 + "2";
                } else if (params.getLocalMd5() == null
                        || "".equalsIgnoreCase(params.getLocalMd5().trim())) {
                    commonEntity.snum1 = commonEntity.snum1 + "3";
                } else {
                    commonEntity.snum1 = commonEntity.snum1 + (IOUtil.isMd5Equal(params.getRemoteMd5(), params.getLocalMd5()) ? "1" : "0");
                }
            } else if (params.getVideoType() == ReportParams.VideoType.VOD && player != null) {
                commonEntity.snum1 = String.valueOf(player.getMaxDnsMs());
            }

            commonEntity.abt = params.getAbt();
            commonEntity.exCommonFields = params.getExCommonFields();
            commonEntity.vid = params.getVid();

            commonEntity.url = params.getCdnip(); //如果cdnip为空或者为n，则使用url的host部分
            // When cdnip is empty or "n", the host of the original playing URL is used; if that
            // host is also empty, the empty or "n" value is kept.
            if (StringUtil.isEmpty(commonEntity.url) || "n".equalsIgnoreCase(commonEntity.url)) {
                if(player != null) {
                    String cdnIp = UrlUtil.getHostName(player.getPlayingOriginUrl());
                    if (!StringUtil.isEmpty(cdnIp)) {
                        commonEntity.url = cdnIp;
                    }
                }
            }

            if(params.getVideoType() != ReportParams.VideoType.LOCAL) {
                commonEntity.chash = params.getRenderType() + "_" + params.getEnhanceQualityType();
            }
            // A player switch reads p2ps from the player, or "00" when there is no player;
            // otherwise the params value is used.
            if(fromPlayerSwitch) {
                commonEntity.p2ps = player != null ? "" + player.getSwitchP2ps() : "00";
            } else {
                commonEntity.p2ps = "" + params.getP2ps();
            }
            commonEntity.rdtp = "" + params.getRenderType();

            String cdnip = params.getCdnip();
            // Classifies the CDN address: "0" when empty, "1" for an IP literal, "2" for anything
            // else such as a hostname.
            if(StringUtil.isEmpty(cdnip)) {
                commonEntity.s2 = "0";
            } else if(DnsUtil.isIpAddress(cdnip)) {
                commonEntity.s2 = "1";
            } else {
                commonEntity.s2 = "2";
            }
            // Replaces any s3 value set in the player block; reportVV later appends a
            // resolution-match suffix to this value.
            commonEntity.s3 = params.getDef();
            commonEntity.has_ad = "" + params.getHasAd();

            //DRM相关信息上报
            if(params != null && params.getDrm() != null &&
                    (params.getProxyType() == ReportParams.ProxyType.NOPROXY_DRM ||
                                     params.getProxyType() == ReportParams.ProxyType.P2P_DRM ||
                                     params.getProxyType() == ReportParams.ProxyType.UNICOM_DRM)){

                ReportData drmReportData = new ReportDataMap();
                drmReportData.put("v", "1");
                drmReportData.put("lic", params.getDrm().lic);
                drmReportData.put("firm", params.getDrm().firm);
                drmReportData.put("ec", params.getDrm().ec);
                commonEntity.dsc = drmReportData.toString();
            } else if (params != null) {
                ReportData encryptKeyData = new ReportDataMap();
                encryptKeyData.put("v","3");
                encryptKeyData.put("kerr", "" + params.getKeyInfo().keyInfoRet);
                encryptKeyData.put("vid", params.getKeyInfo().keyinfoVid);
                encryptKeyData.put("def", params.getKeyInfo().keyinfoDef);
                encryptKeyData.put("url", UrlUtil.getHostName(params.getKeyInfo().keyinfoUrl));
                encryptKeyData.put("fn", UrlUtil.getFileName(params.getKeyInfo().keyinfoUrl));
                if (!StringUtil.isEmpty(params.getKeyInfo().reqHttpCode)) {
                    encryptKeyData.put("hc", params.getKeyInfo().reqHttpCode);
                }
                if (!StringUtil.isEmpty(params.getKeyInfo().reqErrMsg)) {
                    // Only the first 8 characters are kept, so "connection refused" becomes
                    // "connecti".
                    String err = params.getKeyInfo().reqErrMsg;
                    // 最多取8个字符
                    encryptKeyData.put("em", err.substring(0, err.length() <= 8 ? err.length() : 8));
                }
                encryptKeyData.put("try", params.getIstry());

                // "2" for IPv6, "1" for IPv4, and "0" when the address is neither or there is no
                // player; IPv6 is checked first.
                String ipChar = "0";
                if(player != null){
                    if (DnsUtil.isIpv6(player.getLastIP())) {
                        ipChar = "2";
                    } else if (DnsUtil.isIpv4(player.getLastIP())) {
                        ipChar = "1";
                    }
                }
                encryptKeyData.put("ip", ipChar);
                commonEntity.dsc = encryptKeyData.toString();
            }

            String keyInfoSetLayer;
            // The layer digit is forced to "0" when key info retrieval returned nonzero, so a
            // failed layer value is not reported.
            if(params.getKeyInfo().keyInfoRet != 0){
                keyInfoSetLayer = "0";
            } else {
                keyInfoSetLayer = "" + params.getKeyInfo().keyInfoSetLayer;
            }
            // Three concatenated parts: existence flag, set flag and layer. For example, exists
            // true, set false, return code 0 and layer 2 give "102".
            commonEntity.iskid = (params.getKeyInfo().keyInfoExist ? "1" : "0") +
                                         (params.getKeyInfo().keyInfoSet ? "1" : "0") +
                                         keyInfoSetLayer;

            // 业务数据
            serviceEntity.bsid = params.getBsid();
            serviceEntity.pay = params.getPay();
            serviceEntity.fpid = params.getFpid();
            serviceEntity.ap = params.getAp();
            serviceEntity.def = params.getDef();
            serviceEntity.fpn = params.getFpn();
            serviceEntity.url = params.getUrl();
            serviceEntity.vid = params.getVid();
            serviceEntity.cdnip = params.getCdnip();
            serviceEntity.plid = params.getPlid();
            serviceEntity.fpa = params.getFpa();
            serviceEntity.cid = params.getCid();
            serviceEntity.istry = params.getIstry();
            serviceEntity.isad = params.getIsad();
            // Uses the same mapping as vtp, so a VOD with a local playing URL reports "3" here
            // too.
            serviceEntity.pt = videoTypeCode(params.getVideoType());
            serviceEntity.cf = params.getCf();
            serviceEntity.switcher = params.getSwitcher();
            serviceEntity.submit = params.getSubmit();
            serviceEntity.bdid = params.getBdid();
            serviceEntity.cpn = params.getCpn();
            serviceEntity.datano = params.getDatano();
            serviceEntity.refmdid = params.getRefmdid();
            serviceEntity.acp = params.getAcp();

            serviceEntity.exServiceFields = params.getExServiceFields();
        }

        // Runs on every path, including without params; the end report appends fps and ats data
        // after this trace.
        commonEntity.rdtp = commonEntity.rdtp + "_" + "ref" + "_" + MediaTraceRecorder.getTrace();

        return commonEntity;
    }

    /**
     * Maps the video type to its report code; anything not listed maps to "0". VOD becomes "3",
     * the same as LOCAL, when the player's current URL is local.
     */
    private String videoTypeCode(ReportParams.VideoType videoType) {
        String vtp;

        switch (videoType) {
            case VOD:
                vtp =
                        player != null && UrlUtil.isLocal(player.getPlayingUrl())
                                ?
                                "3"
                                :
                                "1";
                break;
            case LIVE:
                vtp = "2";
                break;
            case LOCAL:
                vtp = "3";
                break;
            case AD_PRE:
                vtp = "4";
                break;
            case AD_MID:
                vtp = "5";
                break;
            case SHORT:
                vtp = "7";
                break;
            case HOME:
                vtp = "8";
                break;
            case FILM:
                vtp = "9";
                break;
            case AD_BOOT:
                vtp = "10";
                break;
            case GAME:
                vtp = "11";
                break;
            case HOME_PREVIEW:
                vtp = "12";
                break;
            case IMMERSIVE:
                vtp = "13";
                break;
            case VOD_FEED:
                vtp = "14";
                break;
            case FANTUAN:
                vtp = "15";
                break;
            case VIP_RECOMMEND:
                vtp = "16";
                break;
            case INTERACTIVE:
                vtp = "17";
                break;
            case HOME_PREVIEW_FEED:
                vtp = "18";
                break;
            case HOME_PREVIEW_DY_FEED:
                vtp = "19";
                break;
            case AUDIO:
                vtp = "50";
                break;
            default:
                vtp = "0";
                break;
        }
        return vtp;
    }

    /**
     * Concatenates manufacturer, model and a random long, trims the result, adds the current
     * millis and hashes it. If the hash is null or blank, the raw concatenation is returned
     * instead, so the result is never null and differs on each call.
     */
    public static String generateDeviceId(Context context) {
        long randomNumber = new Random().nextLong();
        String deviceId = StringUtil.trim(
                DeviceInfo.getManufacturer()
                        + DeviceInfo.getModel()
                        + randomNumber);
        String md5String = HashUtil.hash(deviceId + System.currentTimeMillis());
        if (md5String == null || "".equals(md5String.trim())) {
            md5String = deviceId + System.currentTimeMillis();
        }
        return md5String;
    }

    /**
     * Not gated by isActive: it always starts a new cycle. It clears counters and pvStartTime,
     * marks status PV, and re-arms reports after a previous ERR or END.
     */
    public void reportPV() {
        resetState();
        this.eventStatus = EventStatus.PV;
        this.pvStartTime = System.currentTimeMillis();
        // Regenerated before the common block is built, so the PV and every later report in this
        // cycle share the new id rather than the lazily created one.
        this.deviceId = generateDeviceId(this.context);

        PVEntity pvEntity = new PVEntity();
        pvEntity.common = buildCommonEntity(this.context);
        if (pvEntity.common != null && player != null) {
            String[] cacheTsPaths = player.getCacheTsPaths();
            if (cacheTsPaths != null && cacheTsPaths.length > 0) {
            }
        }
        // Overwrites drmdi with device Widevine support, replacing any session or key method data
        // set by fillCommonEntity; on HUAWEI devices WisePlay support is appended as well.
        if (pvEntity.common != null) {
            //widevine支持
            pvEntity.common.drmdi = "wv_" + MgtvDrmHelper.getWidevineSupportMsg();

            //华为独立多增加一项wisePlay的支持
            if("HUAWEI".equalsIgnoreCase(DeviceInfo.getManufacturer())) {
                pvEntity.common.drmdi += "__wp_" + MgtvDrmHelper.getWisePlaySupportMsg();
            }
        }
        sendReport(toParamMap(pvEntity));
    }

    /**
     * Accepts 0 through 1,800,000 ms inclusive; render, buffer and seek durations are checked with
     * it. For example, 1,800,001 or any negative value is rejected.
     */
    private boolean isRenderTimeValid(long renderTime) {
        if (renderTime < 0 || renderTime > 1800000) {
            return false;
        }
        return true;
    }

    private String getH265DecoderName() {
        return MgtvMediaPlayer.getH265Decoder(false);
    }

    /**
     * Status becomes VV even if no PV was sent. cdtp combines the H.265 decoder name, device
     * decoder info and two flags that are 1 when the matching codec blacklist is non-empty, e.g.
     * "name_info_cbl_0_fbl_1".
     */
    public void reportVV() {
        if (isActive()) {
            this.eventStatus = EventStatus.VV;
            VVEntity vvEntity = new VVEntity();
            vvEntity.cdtp = getH265DecoderName() + "_" + DeviceInfo.getDecoderInfo()
                    + "_cbl_" + (MediaCodecHelp.sCreateCodecBlackList.isEmpty() ? 0 : 1)
                    + "_fbl_" + (MediaCodecHelp.sFlushCodecBlackList.isEmpty() ? 0 : 1);
            // ltst is left unset without a prior PV; an out-of-range elapsed time is sent as "0"
            // rather than dropped.
            if (this.pvStartTime > 0) {
                long renderTime = System.currentTimeMillis() - this.pvStartTime;
                if (isRenderTimeValid(renderTime)) {
                    vvEntity.ltst = String.valueOf(renderTime);
                } else {
                    vvEntity.ltst = "0";
                }
                Logger2.debug(ReportManager.class.getSimpleName(),
                          "reportVV render_start cost:" + renderTime + " ms");
            }

            if (player != null) {
                vvEntity.dectp = player.getCurrentVideoDecoderName();
                vvEntity.hddc = hw2SwCode(player);
                // Playback already past 10,000 ms at VV time reports mp "1".
                if (player.getCurrentPosition() > 10000) {
                    vvEntity.mp = "1";
                } else {
                    vvEntity.mp = "0";
                }
                vvEntity.cip = player.getLastIP();

                if (player.getImgoMediaPlayer() != null) {
                    IMediaPlayer mediaPlayer = player.getImgoMediaPlayer().getInternalPlayer();
                    // Timing statistics, speed and netd are filled only when the inner player is
                    // the native library implementation.
                    if (mediaPlayer instanceof ImgoMediaPlayerLib) {
                        ImgoMediaPlayerLib plib = (ImgoMediaPlayerLib) mediaPlayer;
                        long vvt = plib.getVVTimeStatisticVVT();
                        long vvbt = plib.getVVTimeStatisticVVBT();
                        vvEntity.t1 = "" + plib.getVVTimeStatisticT1();
                        vvEntity.t2 = "" + plib.getVVTimeStatisticT2();
                        vvEntity.t3 = "" + plib.getVVTimeStatisticT3();
                        vvEntity.t4 = "" + plib.getVVTimeStatisticT4();
                        vvEntity.t5 = "" + plib.getVVTimeStatisticT5();
                        vvEntity.t6 = "" + plib.getVVTimeStatisticT6();
                        vvEntity.vvt = "" + vvt;
                        vvEntity.vvbt = "" + vvbt;

                        long totalLoadBytes = player.getInnerFlowDataStatistic().getTotalBytes();
                        // Scales total bytes by 1000 over vvt, so 500,000 bytes with vvt 2000 give
                        // 250000. When vvt is 0 or negative, the raw byte total is sent, which
                        // avoids dividing by zero.
                        if (vvt > 0) {
                            vvEntity.vvs = "" + (totalLoadBytes * 1000 / vvt);
                        } else {
                            vvEntity.vvs = "" + totalLoadBytes;
                        }

                        ReportData netdData = new ReportDataMap(); // netd字段
                        netdData.put("svc", "" + player.getNetdSVCTimeMs());
                        netdData.put("vvb", "" + totalLoadBytes);
                        netdData.put("buft", "" + player.getVVbuft());
                        vvEntity.netd = netdData.toString();

                        vvEntity.dlpt = "" + plib.getVVTimeStatisticDLPT();
                    }
                }
            }

            // The common block is built after the VV fields; for VOD, s3 (the definition at this
            // point) gets "_s" when the data source resolution matches the player's. Otherwise it
            // gets "_n" with both sizes, data source first, e.g. "hd_n_1920x1080_1280x720".
            vvEntity.common = buildCommonEntity(this.context);
            if (vvEntity.common != null && player != null && params != null
                    && params.getVideoType() == ReportParams.VideoType.VOD) {
                MgtvMediaPlayer.DataSourceInfo dsi = player.getDataSourceInfo();
                if (dsi != null) {
                    if (dsi.getVideoWidth() == player.getVideoWidth()
                            && dsi.getVideoHeight() == player.getVideoHeight()) {
                        vvEntity.common.s3 = vvEntity.common.s3 + "_s";
                    } else {
                        vvEntity.common.s3 = vvEntity.common.s3 + "_n" + "_" + dsi.getVideoWidth() + "x" + dsi.getVideoHeight()
                                                   + "_" + player.getVideoWidth() + "x" + player.getVideoHeight();
                    }
                }
            }
            sendReport(toParamMap(vvEntity));
        }
    }

    /**
     * Returns null unless the error is an HTTP 4xx per CodeUtil and the stay exceeds 540 s. The
     * stay is capped at 7200 s and split into 1800 s buckets numbered from 1. For example, 600 s
     * gives "err_1_<extra>", 3600 s gives "err_3_…" and 9000 s gives "err_5_…"; exactly 540 s
     * gives null.
     */
    private String buildErrorTag(int errCode, int extraCode) {
        String customETP = null;
        if (params != null) {
            long liveTime = params.getLeaveTimeS();
            // 停留超过9分钟后出现的4XX错误，按半小时分段编码，停留时长最多按2小时计
            final long B_FAILED_TIME = 9 * 60;
            if (CodeUtil.isHttp4XX(errCode, extraCode) && liveTime > B_FAILED_TIME) {
                if (liveTime > 2 * 60 * 60)
                    liveTime = 2 * 60 * 60;
                customETP = "err_" + ((int) ((liveTime / (60 * 60 / 2))
                        + 1)) + "_" + extraCode;
            }
        }
        return customETP;
    }

    /**
     * After this, status ERR blocks all further reports until reportPV. The diagnostics map built
     * here replaces the common dsc at the end.
     */
    public void reportErr(int errCode, int extraCode, String errorMsg) {
        if (isActive()) {
            this.eventStatus = EventStatus.ERR;

            ErrorEntity errEntity = new ErrorEntity();
            // Classified by render state and retryability; see errorCodeOf.
            errEntity.et = errorCodeOf(player, errCode, extraCode);
            errEntity.sc = String.valueOf(errCode);
            errEntity.exr = String.valueOf(extraCode);

            ReportData reportData = new ReportDataMap();
            if(this.params != null) {
                reportData.put("lc", "" + this.params.getLastErrorCodeExtra());
            }

            String lastRequestUrl = "";
            if(player != null) {
                reportData.put("sr", "" + player.getSourceRetryCount());
                reportData.put("sc" , "" + player.getSourceRetryCode());
                reportData.put("dns", player.getCurrentDnsDsc());
                reportData.put("live", "" + player.isLive());

                String km = player.getCurrentDrmMetodName();
                if(km != null) {
                    reportData.put("km", km);
                }

                reportData.put("imp4e", player.isInitMp4Error() ? "1" : "0");
                reportData.put("ipn", "" + player.getLastIPCount());
                reportData.put("ipi", "" + player.getLastIpIndex());
                reportData.put("ipt", "" + player.getLastDnsType());

                //ln:_lastRequestUrl
                if (this.params != null) {
                    reportData.put("ln", UrlUtil.getFileName(player.getLastRequestUrl()));
                }

                IMGTVMediaDataSource cidtdec = null;
                if (player.getImgoMediaPlayer() != null) {
                    cidtdec = player.getImgoMediaPlayer().getDataSource();
                }
                // The m3u entry, contentLength and httpBodySize joined by "_", is added only for
                // the P2P direct data source when its last m3u8 entity flags a size error.
                if (cidtdec instanceof MGTVP2pDirectMediaDataSource) {
                    CdnM3u8Entity entty = ((MGTVP2pDirectMediaDataSource) cidtdec).getLastM3u8Entity();
                    if (entty != null && entty.isSizeError) {
                        reportData.put("m3u", entty.contentLength + "_" + entty.httpBodySize);
                    }
                }

                reportData.put("vcn", player.getCodecName());
                reportData.put("netc", player.isNetworkChangeWhilePlaying() ? "1" : "0");
                reportData.put("lds", (player.getLastDlSize() > 0 ? "1" : "0"));
                // "1" for IPv4, "2" for IPv6, "0" otherwise; unlike ip in fillCommonEntity, IPv4
                // is checked first here.
                String lastIp = "0";
                if (DnsUtil.isIpv4(player.getLastIP())) {
                    lastIp = "1";
                } else if (DnsUtil.isIpv6(player.getLastIP())) {
                    lastIp = "2";
                }
                reportData.put("ipf", lastIp);

                //on:_playingOriginUrl
                String playingUrl = player.getPlayingOriginUrl();
                if (StringUtil.isEmpty(playingUrl)) {
                    playingUrl = player.getPlayingUrl();
                }
                lastRequestUrl = playingUrl;
            }

            reportData.put("on", UrlUtil.getFileName(lastRequestUrl));

            errEntity.cdtp = getH265DecoderName();

            if (player != null) {
                ImgoPlayer2 player2 = player.getImgoMediaPlayer();
                // The sie suffix carries the player's sie message when present, else "_sie_0".
                if (player2 != null && player2.hasSie()) {
                    errEntity.cdtp = errEntity.cdtp + "_sie_1_" + player2.getSieMsg();
                } else {
                    errEntity.cdtp = errEntity.cdtp + "_sie_0";
                }

                errEntity.dectp = player.getCurrentVideoDecoderName();
                errEntity.hddc = hw2SwCode(player);
                // Appends the switching state to the status code: ".2" when a source switch
                // completed, ".1" or ".0" by preparation while switching, nothing otherwise. For
                // example, 300001 mid-switch and unprepared becomes "300001.0".
                if (player.isSourceSwitchingComplete()) {
                    errEntity.sc = errEntity.sc + ".2";
                } else if (player.isSourceSwitching()) {
                    errEntity.sc = errEntity.sc + "." + (player.isSwitchingPrepared() ? "1" : "0");
                }
                // Once rendered, the play ticker count is used; before that, whole seconds since
                // PV; with neither, ptst stays unset.
                if (player.isRendered()) {
                    errEntity.ptst = String.valueOf(
                            player.getPlayTicker().getTickCount()); // 以渲染为准
                } else if (this.pvStartTime > 0) {
                    errEntity.ptst = String.valueOf(
                            (System.currentTimeMillis() - this.pvStartTime) / 1000);
                }
                errEntity.cip = player.getLastIP();
            }

            // 长时间停留后的报错使用分段编码
            String customETP = buildErrorTag(errCode, extraCode);
            // A bucketed long-stay tag takes precedence over the measured time.
            if(customETP != null) {
                errEntity.ptst = customETP;
            }

            // Unlike the other reports, this passes the error context into fillCommonEntity.
            errEntity.common = fillCommonEntity(this.context, new ErrorInfo(errCode, extraCode, errEntity));
            Logger2.debug(ReportManager.class.getSimpleName(), "reportErr statics_num1:" + errEntity.common.snum1 + ",video_type" + errEntity.common.vtp);
            // Replaces the key-info or DRM dsc built by fillCommonEntity, so error reports carry
            // the diagnostics map instead.
            if (errEntity.common != null) {
                errEntity.common.dsc = reportData.toString();
            }
            if (errEntity.common != null && player != null) {
            }
            sendReport(toParamMap(errEntity));
        }
    }

    /**
     * Code 0 ends with type "0"; any other code ends with type "9", which also appends both codes
     * to endtp and may replace ptst with a bucketed tag.
     */
    public void reportErrorCode(int errorCode, int errorCodeExtra) {
        if (0 == errorCode) {
            reportEndWith("0", errorCode, errorCodeExtra);
        } else {
            reportEndWith("9", errorCode, errorCodeExtra);
        }
    }

    /**
     * Defaults to "1". An inner retry gives "3", a definition change gives "2", and other targets
     * keep "1". resetState then clears the retry flag or resets the target, so the next cycle
     * defaults again.
     */
    public void reportEnd() {
        String endType = "1";
        if (params != null) {
            if(params.getEnd().isInnerRetry()){
                endType = "3";
            } else {
                switch (params.getEnd().getTarget()) {
                    case CHANGE_SOURCE:
                        endType = "1";
                        break;
                    case CHANGE_DEFINITION:
                        endType = "2";
                        break;
                }
            }
        }
        reportEndWith(endType, 0, 0);
    }

    /**
     * endtp is the prefix ("20_" when rendered, "10_" otherwise), then the end type, then a DRM
     * suffix when a session exists. For example, a rendered plain end whose inner player is not
     * the native library gives "20_1_n".
     */
    private void reportEndWith(String endType, int errorCode, int errorCodeExtra) {
        if (isActive()) {
            // resetState does not clear these start times, so they are cleared here to keep a
            // pending buffer or seek from carrying into the next cycle.
            this.bufferStartTime = -1;
            this.seekStartTime = -1;
            this.eventStatus = EventStatus.END;

            EndEntity endEntity = new EndEntity();
            String preffixData = "10_";
            String drmInfo = "";
            if (player != null && player.isRendered()) {
                preffixData = "20_";
            }

            //此处上报drm加载的情况
            if(player != null && player.getDrmSession() != null) {
                if(player.getImgoMediaPlayer() != null) {
                    IMediaPlayer internalPlayer = player.getImgoMediaPlayer().getInternalPlayer();
                    if (internalPlayer instanceof ImgoMediaPlayerLib) {
                        drmInfo = "_" + ((ImgoMediaPlayerLib) internalPlayer).getDrmPreparedStatus();
                    } else {
                        drmInfo = "_n"; //记录drm为未加载的情况
                    }
                } else {
                    drmInfo = "_n"; //记录drm为未加载的情况
                }
            }

            endEntity.endtp = preffixData + endType + drmInfo;
            if (player != null) {
                // cdtp starts with the last skipped TS error extra and file name, followed by the
                // sie suffix.
                endEntity.cdtp = player.getLastTsSkipErrExtra() + "_" + player.getLastTsSkipErrFileName()+"_";
                ImgoPlayer2 player2 = player.getImgoMediaPlayer();
                if (player2 != null && player2.hasSie()) {
                    endEntity.cdtp = endEntity.cdtp + "_sie_1_" + player2.getSieMsg();
                } else {
                    endEntity.cdtp = endEntity.cdtp + "_sie_0";
                }

                endEntity.dectp = player.getCurrentVideoDecoderName();
                endEntity.hddc = hw2SwCode(player);
                if (player.isRendered()) {
                    endEntity.ptst = String.valueOf(player.getPlayTicker().getTickCount()); // 以渲染为准
                } else if (this.pvStartTime > 0) {
                    endEntity.ptst = String.valueOf((System.currentTimeMillis() - this.pvStartTime) / 1000);
                }
                endEntity.cip = player.getLastIP();
            }

            if ("9".equalsIgnoreCase(endType)) {
                endEntity.endtp = endEntity.endtp + "_" + errorCode + "_" + errorCodeExtra;
                // 长时间停留后的报错使用分段编码
                String customTag = buildErrorTag(errorCode, errorCodeExtra);
                if(customTag != null) {
                    endEntity.ptst = customTag;
                }
            }

            endEntity.common = buildCommonEntity(this.context);

            //上报端上的mediaCodec帧率
            if (endEntity.common != null && player != null) {
                endEntity.common.rdtp = endEntity.common.rdtp + "_fps_" + player.getFpsMsg();
                try {
                    endEntity.common.rdtp = endEntity.common.rdtp + "_ats_" + DECIMAL_FORMAT.format(player.getPropertyFloat(10007, -2f));
                } catch (Exception e) {
                    endEntity.common.rdtp = endEntity.common.rdtp + "_ats_" + "e";
                }
            }


            sendReport(toParamMap(endEntity));

            // Runs after sending, so this report still carries the current data, and the next
            // reportPV finds counters and the end target reset.
            resetState();
        }
    }

    /**
     * The count is incremented before the activity check, so it also advances while reports are
     * blocked. For example, the second start sends idx "2", and its end also sends "2".
     */
    public void reportBufferStart(String source) {
        bufferCount++;

        reportBuffer("0", source);
    }

    public void reportBufferEnd(String source) {
        reportBuffer("1", source);
    }

    /**
     * Type "0" records the start time; type "1" sends td in ms only after a recorded start and
     * only within isRenderTimeValid's range; otherwise td is left unset.
     */
    private void reportBuffer(String buffer_type, String buffer_kind) {
        if (isActive()) {
            BufferEntity bufferEntity = new BufferEntity();
            bufferEntity.buffer_type = buffer_type;
            bufferEntity.buffer_kind = buffer_kind;
            bufferEntity.common = buildCommonEntity(this.context);
            if (buffer_type.equals("0")) {
                this.bufferStartTime = System.currentTimeMillis();
            } else {
                if (bufferStartTime > -1) {
                    long bufferTime = System.currentTimeMillis() - bufferStartTime;
                    if (isRenderTimeValid(bufferTime)) {
                        bufferEntity.common.service.td = String.valueOf(bufferTime);
                    }
                }
            }

            bufferEntity.common.service.idx = String.valueOf(bufferCount);
            sendReport(toParamMap(bufferEntity));
        }
    }

    /**
     * Same counting rule as buffers: the increment happens even when inactive, and the start and
     * end share the index.
     */
    public void reportSeekStart() {
        seekCount++;

        reportSeek("0");
    }

    public void reportSeekEnd() {
        reportSeek("1");
    }

    /**
     * Mirrors reportBuffer, using seekStartTime and seekCount.
     */
    private void reportSeek(String seek_type) {
        if (isActive()) {
            SeekEntity seekEntity = new SeekEntity();
            seekEntity.seek_type = seek_type;
            seekEntity.common = buildCommonEntity(this.context);

            if (seek_type.equals("0")) {
                this.seekStartTime = System.currentTimeMillis();
            } else {
                if (seekStartTime > -1) {
                    long SeekTime = System.currentTimeMillis() - seekStartTime;
                    if (isRenderTimeValid(SeekTime)) {
                        seekEntity.common.service.td = String.valueOf(SeekTime);
                    }
                }
            }

            seekEntity.common.service.idx = String.valueOf(seekCount);
            sendReport(toParamMap(seekEntity));
        }
    }

    private boolean isVodOrLocal() {
        return params != null &&
                (params.getVideoType() == ReportParams.VideoType.VOD || params.getVideoType() == ReportParams.VideoType.LOCAL);
    }

    /**
     * Sent only for VOD or LOCAL params and while active. idx is the caller's position argument,
     * while position and duration are the player's unscaled values, not the whole seconds used for
     * ct and et.
     */
    public void reportHeartBeat(int position) {
        if (isActive() && isVodOrLocal()) {
            HeartBeatEntity difEntity = new HeartBeatEntity();
            if (player != null) {
                difEntity.current_position = String.valueOf(player.getCurrentPosition());
                difEntity.duration = String.valueOf(player.getDuration());
            }
            difEntity.common = buildCommonEntity(this.context);
            difEntity.common.service.idx = String.valueOf(position);
            sendReport(toParamMap(difEntity));
        }
    }

    /**
     * NONE gives "1" for hardware and "0" for software decoding; HW_2_SW_RESET gives "2";
     * HW_2_SW_DEFAULT gives "3"; any other type gives "4".
     */
    private String hw2SwCode(MgtvMediaPlayer player) {
        String hw2sw = String.valueOf(0);
        switch (player.getHw2SwType()) {
            case NONE:
                hw2sw = player.isHardware() ? String.valueOf(1) : String.valueOf(0);
                break;
            case HW_2_SW_RESET:
                hw2sw = String.valueOf(2);
                break;
            case HW_2_SW_DEFAULT:
                hw2sw = String.valueOf(3);
                break;
            default:
                hw2sw = String.valueOf(4);
                break;
        }
        return hw2sw;
    }

    public void release() {
    }

    /**
     * The base is "101" before render or without a player, and "102" after render. Retryable
     * errors become "201" before render, and after render "203" for 300003 or "202" otherwise.
     */
    private String errorCodeOf(MgtvMediaPlayer mgtvMediaPlayer, int errCode, int extCode) {
        final String NET_ERROR_BEFORE_START = "101";
        final String NET_ERROR_AFTER_START = "102";
        final String UNRETRIABLE_SVR_ERROR_BEFORE_START = "201";
        final String RETRIABLE_SVR_ERROR_BEFORE_START = "202";
        final String P2P_TIMEOUT_ERROR_BEFORE_START = "203";

        String eCode = mgtvMediaPlayer == null
                || (!mgtvMediaPlayer.isRendered()) ? NET_ERROR_BEFORE_START : NET_ERROR_AFTER_START;

        if (isRetryableError(errCode, extCode)) {
            //可换源错误，可拆分为起播前后的错误种类
            if (mgtvMediaPlayer == null || !mgtvMediaPlayer.isRendered()) {
                eCode = UNRETRIABLE_SVR_ERROR_BEFORE_START;
            } else {
                if (errCode == 300003) {
                    eCode = P2P_TIMEOUT_ERROR_BEFORE_START;
                } else {
                    eCode = RETRIABLE_SVR_ERROR_BEFORE_START;
                }
            }
        }

        return eCode;
    }

    /**
     * True for the server error codes below or for a P2P direct timeout as judged by the data
     * source class.
     */
    public static boolean isRetryableError(int errCode, int extCode) {
        return isServerError(errCode, extCode) || MGTVP2pDirectMediaDataSource.isP2pDirectTimeoutError(errCode, extCode);
    }

    /**
     * Matches error codes 300001 through 300004 or extra codes 100910 and 100911; any one is
     * enough.
     */
    public static boolean isServerError(int errCode, int extCode) {
        if ((errCode == 300001 || errCode == 300002
                || errCode == 300003 || errCode == 300004
                || extCode == 100911
                || extCode == 100910)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns "-1" without a player; otherwise the current playing URL's suffix is mapped: m3u8 or
     * m3u to "1", mp4 to "2", ts to "4", tmp to "5", anything else to "0".
     */
    private String playUrlTypeCode() {
        String type = "-1";
        if (player != null) {
            type = "0";
            if (UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".m3u8") || UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".m3u")) {
                //m3u8
                type = "1";
            } else if (UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".mp4")) {
                //mp4
                type = "2";
            } else if (UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".ts")) {
                //ts
                type = "4";
            } else if (UrlUtil.isSuffixUrl(player.getPlayingUrl(), ".tmp")) {
                //tmp
                type = "5";
            } else {
                type = "0";
            }
        }
        return type;
    }

    /**
     * Takes the playing URL. Result is protocol + url type + "_" + file format, and the format
     * part is empty when unknown.
     */
    private String protocolAndFormat(String playUrl) {
        // The argument supplies only the protocol; the type code reads the player's playing URL
        // itself. For example, if the protocol is P, the URL ends in .mp4 and the format is F, the
        // result is "P2_F".
        String prottp = UrlUtil.getProtocol(playUrl);
        String ptp;
        if (player == null || player.getFileFormat() == null || "".equals(player.getFileFormat().trim())) {
            ptp = "";
        } else {
            ptp = player.getFileFormat();
        }
        return prottp + playUrlTypeCode() + "_" + ptp;
    }

    /**
     * Field naming and the conversion to strings are left entirely to ParamsMapper.
     */
    private HashMap<String, String> toParamMap(Object entity) {
        return ParamsMapper.toMap(entity);
    }

    /**
     * Reports for pre-roll ads, mid-roll ads and HOME are dropped; everything else goes out by the
     * global report mode, with HTTP as the default route.
     */
    private void sendReport(HashMap<String, String> paramMap) {
        if(params != null && (params.getVideoType() == ReportParams.VideoType.AD_PRE
                || params.getVideoType() == ReportParams.VideoType.AD_MID
                || params.getVideoType() == ReportParams.VideoType.HOME)){
            //前贴、中插广告及首页类型不上报
        } else{
            switch (Constants.reportMode) {
                case LOCAL_BROADCAST:
                    sendBroadcastReport(paramMap, true);
                    break;
                case BROADCAST:
                    sendBroadcastReport(paramMap, false);
                    break;
                default:
                    postReport(paramMap);
                    break;
            }
        }
    }

    /**
     * Fire-and-forget asynchronous request: both callbacks only log, so a failed report is not
     * retried.
     */
    private void postReport(HashMap<String, String> map){
        Requester.getAsync("http://stats.example/p_sdk.php", map, new Requester.Callback2() {
            @Override
            public void onResponse(int code, String response) {
                ReportLog.debug("nova", "onSuccess code:" + code + ",response:" + response);
            }

            @Override
            public void onError(int errorCode) {
                ReportLog.debug("nova", "onFailed errorCode:" + errorCode);
            }
        });
    }

    /**
     * Sends nothing without a context. The local mode stays inside the app process through
     * LocalBroadcastManager, while the other mode uses a system-wide broadcast. Any exception is
     * printed and swallowed so reporting never reaches the caller.
     */
    private synchronized void sendBroadcastReport(HashMap<String, String> paramMap, boolean local) {
        try {
            if (context != null) {
                Intent intent = new Intent("mgtv.player.action.PLAYER_REPORT_EVENT");
                intent.putExtra("EXTRA_REPORT_PARAMS", paramMap);
                if (local) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    context.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value holds only until the next reportPV, which always generates a new id.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Clears the counters and pvStartTime but not the buffer or seek start times or eventStatus;
     * the caller sets eventStatus itself.
     */
    private void resetState() {
        this.bufferCount = 0;
        this.seekCount = 0;
        this.pvStartTime = -1;
        if (this.params != null) {
            // An inner retry flag is consumed once by clearing it; otherwise the end target falls
            // back to CHANGE_SOURCE, the default for reportEnd.
            if(params.getEnd().isInnerRetry()){
                //内层重试结束上报时置为false
                this.params.getEnd().setInnerRetry(false);
            } else{
                this.params.getEnd().setTarget(ReportParams.End.Target.CHANGE_SOURCE);
            }
        }
    }

    /**
     * True for NONE, PV and VV, so reports can flow even before any PV.
     */
    private boolean isActive() {
        return this.eventStatus != EventStatus.ERR
                       && this.eventStatus != EventStatus.END;
    }

    private enum EventStatus {
        NONE,
        PV,
        VV,
        ERR,
        END
    }

    public interface Reportable {
    }

    /**
     * Bundles the codes and the entity being built so fillCommonEntity receives the error context.
     */
    private class ErrorInfo implements Reportable {
        public int errorCode;
        public int extraCode;
        public ErrorEntity errorEntity;

        public ErrorInfo(int errorCode, int extraCode, ErrorEntity errorEntity) {
            this.errorCode = errorCode;
            this.extraCode = extraCode;
            this.errorEntity = errorEntity;
        }
    }

    /**
     * The "0.00" pattern keeps two decimals, so 23.456 becomes "23.46"; the instance is shared by
     * all ReportManager instances.
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
}
