/*
 * Builds the string key/value maps that make up analytics reports for app sessions and video
 * playback. The Context constructor fills device, app and session fields from platform utilities
 * and global config. The map constructor also copies player and service fields out of a
 * caller-supplied map. Each getter then packs one group of fields into a new HashMap under
 * KeysContants keys, passing some values through small converters. NTIME, PAID and UVIP are read
 * when a map is built rather than at construction, and getParameter drops service keys from an
 * assembled map.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.data.aphone.config.AppGlobalConfig;
import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.constants.KeysContants.Buffer;
import com.cyvenor.data.aphone.core.constants.KeysContants.CommonParams;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;
import com.cyvenor.data.aphone.core.util.StringUtil2;
import com.cyvenor.data.aphone.core.util.TimeFormatUtil;
import com.cyvenor.json.JsonInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Every field is a public String, so callers may set fields directly before calling a getter. The
 * getters put whatever the fields hold, null included, since HashMap accepts null values.
 */
public class BaseBean implements JsonInterface {

    /**
     * Filled from AppBaseInfoUtil.getOAID and sent under the OAID key by both getCommonParams
     * overloads.
     */
    public String oaid;
    /**
     * 设备ID
     */
    public String did;
    /**
     * 业务版本号
     */
    public String aver;
    /**
     * 系统版本
     */
    public String sver;
    /**
     * 客户端时间
     */
    public String time;
    /**
     * 当前网络状态
     */
    public String net;
    /**
     * 厂商
     */
    public String mf;
    /**
     * 型号
     */
    public String mod;
    /**
     * 唯一对外ID
     */
    public String uuid;
    /**
     * 设备ID
     */
    public String guid;
    /**
     * 渠道号
     */
    public String ch;
    /**
     * 是否debug版本
     */
    public String isdebug;
    /**
     * 会话标识
     */
    public String sid;
    /**
     * Filled from BigDataVersionProvider.getSdkVersion and sent by both getCommonParams overloads.
     */
    public String bdsv;
    /**
     * rdc and rch are copied from static fields of CommonParamsBean at construction, so a later
     * change there does not reach an existing bean.
     */
    public String rdc;
    public String rch;
    /**
     * 境内外
     */
    public String abroad;
    /**
     * 是否P2P
     */
    public String p2p;
    /**
     * 会话id
     */
    public String runsid;
    /**
     * Filled from AppBaseInfoUtil.getSrcForReport and sent under SRC by both getCommonParams
     * overloads.
     */
    public String src;

    /**
     * 用于标示播放session
     */
    public String video_session;

    /**
     * 播放器版本
     */
    public String pver;
    public String protocol_type;
    public String player_type;
    /**
     * 平台id
     */
    public String plat;

    /**
     * (ad_now/ad_next/ad_top/ad_scroll/vod/live)
     */
    public String source_type;
    /**
     * （vod/live/xlive/ad_now/ad_next/ad_top/ad_scroll）
     */
    public String video_type;

    /**
     * renderview_type and the five statics_num fields go through getStr when sent, so the text
     * "none" reaches the report as "".
     */
    public String renderview_type;
    public String statics_num1;
    public String statics_num2;
    public String statics_num3;
    public String statics_num4;
    public String statics_num5;
    /**
     * 播放session
     */
    public String play_sessionid;
    /**
     * 软硬解渲染类型
     */
    public String render_type;

    public String resolution_change;
    /**
     * 播放器内核版本
     */
    public String sdk_version;

    /**
     * 播放器日志版本
     */
    public String log_verison;
    public String chip_type;

    /**
     * Sent raw by getPlayerCommonParams. getP2p also converts it into the P2P value of
     * getPlayerVvCommon.
     */
    public String proxy;
    /**
     * 服务端id（服务端返回）
     */
    public String service_bsid;
    public String service_pay;
    public String service_ap;
    /**
     * 清晰度
     */
    public String service_def;
    /**
     * 视频id
     */
    public String service_vid;
    /**
     * 平台id
     */
    public String service_plid;
    /**
     * 分类id
     */
    public String service_ct;
    /**
     * 合集id
     */
    public String service_cid;
    public String service_istry;
    public String service_bdid;
    public String service_refmdid;
    public String service_datano;
    public String service_acp;

    //---------------buffer_common_params---------------

    /**
     * 上报当前业务所需要的缓冲时长
     */
    public String service_td;

    /**
     * service_vts and service_cf are placed in both the buffer map and the heartbeat map, so a
     * change to either field shows up in both reports.
     */
    public String service_vts;
    /**
     * 上报当前业务所需要的频率
     */
    public String service_cf;


    public String service_cdnip;
    public String service_fpid;
    /**
     * 视频宽高 如: 1280 x 720
     */
    public String service_fpn;
    public String service_fpa;
    /**
     * 是否为广告播放  TRUE FALSE
     */
    public String service_isad;
    public String service_et;
    public String service_url;
    public String service_pt;

    //------------------HB情况分析-----------------------
    /**
     * 流切换统计 总次数
     */
    public String service_switcher;
    /**
     * 拉流次数 总次数
     */
    public String service_submit;


    /**
     * Leaves all fields null. The getters still run and put nulls, except where a converter
     * supplies a default: getStr gives "", getIsad and getPt give "0", getP2p gives "1" and
     * getBfType gives "3".
     */
    public BaseBean() {

    }

    /**
     * Fills only the device, app and session fields. Player and service fields stay null.
     */
    public BaseBean(Context context){
        setBigDataCommonParams(context);
    }

    /**
     * The three setters write disjoint sets of fields, so their order does not change the result.
     * obj must not be null, because getMapValues calls containsKey on it. A key missing from obj
     * leaves its field as "".
     */
    public BaseBean(Context context,HashMap<String, String> obj){
        setBigDataCommonParams(context);
        setPlayerCommonParams(obj);
        setPlayerCommon(obj);
    }

    /**
     * Packs the fields captured at construction plus two values read at call time. NTIME is the
     * current epoch milliseconds, so two maps from the same bean differ there while TIME keeps the
     * construction-time value. PAID is fetched from the PlayerSession singleton on each call.
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put(KeysContants.CommonParams.DID.getValue(), did);
        commonParams.put(KeysContants.CommonParams.AVER.getValue(), aver);
        commonParams.put(KeysContants.CommonParams.SVER.getValue(), sver);
        commonParams.put(CommonParams.TIME.getValue(), time);
        commonParams.put(CommonParams.NET.getValue(), net);
        commonParams.put(CommonParams.GUID.getValue(), guid);
        commonParams.put(CommonParams.SID.getValue(), sid);
        commonParams.put(CommonParams.UUID.getValue(), uuid);
        commonParams.put(CommonParams.ISDEBUG.getValue(), isdebug);
        commonParams.put(CommonParams.MF.getValue(), mf);
        commonParams.put(CommonParams.MOD.getValue(), mod);
        commonParams.put(CommonParams.CH.getValue(), ch);
        commonParams.put(CommonParams.BDSV.getValue(), bdsv);
        commonParams.put(CommonParams.RDC.getValue(), rdc);
        commonParams.put(CommonParams.RCH.getValue(), rch);
        commonParams.put(CommonParams.ABROAD.getValue(), abroad);
        commonParams.put(CommonParams.P2P.getValue(), p2p);
        commonParams.put(CommonParams.RUNSID.getValue(), runsid);
        commonParams.put(CommonParams.SRC.getValue(), src);
        commonParams.put(CommonParams.OAID.getValue(), oaid);
        commonParams.put(CommonParams.NTIME.getValue(), System.currentTimeMillis() + "");
        commonParams.put(CommonParams.PAID.getValue(), PlayerSession.getInstance().getPaid());
        return commonParams;
    }

    /**
     * event_stay 使用 ver/sessionid/model 作为键名
     */
    public Map<String, String> getCommonParams(String bi) {

        // Holds the same fields as the no-argument overload, minus NTIME and PAID. bi must not be
        // null, since bi.equals is called on it.
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put(KeysContants.CommonParams.DID.getValue(), did);
        commonParams.put(KeysContants.CommonParams.SVER.getValue(), sver);
        commonParams.put(CommonParams.TIME.getValue(), time);
        commonParams.put(CommonParams.NET.getValue(), net);
        commonParams.put(CommonParams.GUID.getValue(), guid);
        commonParams.put(CommonParams.UUID.getValue(), uuid);
        commonParams.put(CommonParams.ISDEBUG.getValue(), isdebug);
        commonParams.put(CommonParams.MF.getValue(), mf);
        commonParams.put(CommonParams.CH.getValue(), ch);
        commonParams.put(CommonParams.BDSV.getValue(), bdsv);
        commonParams.put(CommonParams.RDC.getValue(), rdc);
        commonParams.put(CommonParams.RCH.getValue(), rch);
        commonParams.put(CommonParams.ABROAD.getValue(), abroad);
        commonParams.put(CommonParams.P2P.getValue(), p2p);
        commonParams.put(CommonParams.RUNSID.getValue(), runsid);
        commonParams.put(CommonParams.SRC.getValue(), src);
        commonParams.put(CommonParams.OAID.getValue(), oaid);
        // For the exact, case-sensitive text "event_stay", the aver, sid and mod values go under
        // VER, SESSIONID and MODEL. Any other bi puts them under AVER, SID and MOD, so each map
        // carries exactly one of the two key sets.
        if(bi.equals("event_stay")){
            commonParams.put(CommonParams.VER.getValue(), aver);
            commonParams.put(CommonParams.SESSIONID.getValue(), sid);
            commonParams.put(CommonParams.MODEL.getValue(), mod);
        }else{
            commonParams.put(KeysContants.CommonParams.AVER.getValue(), aver);
            commonParams.put(CommonParams.SID.getValue(), sid);
            commonParams.put(CommonParams.MOD.getValue(), mod);
        }
        return commonParams;
    }

    /**
     * Player fields are copied verbatim, except renderview_type and statics_num1 to statics_num5,
     * which go through getStr. For example, statics_num2 = "none" is sent as "", while "12" is
     * sent unchanged.
     */
    public Map<String, String> getPlayerCommonParams() {
        Map<String, String> playerCommonParams = new HashMap<>();
        playerCommonParams.put(KeysContants.PlayerCommonParams.video_session.getValue(), video_session);
        playerCommonParams.put(KeysContants.PlayerCommonParams.pver.getValue(), pver);
        playerCommonParams.put(KeysContants.PlayerCommonParams.protocol_type.getValue(), protocol_type);
        playerCommonParams.put(KeysContants.PlayerCommonParams.player_type.getValue(), player_type);
        playerCommonParams.put(KeysContants.PlayerCommonParams.plat.getValue(), plat);
        playerCommonParams.put(KeysContants.PlayerCommonParams.source_type.getValue(), source_type);
        playerCommonParams.put(KeysContants.PlayerCommonParams.video_type.getValue(), video_type);
        playerCommonParams.put(KeysContants.PlayerCommonParams.proxy.getValue(), proxy);
        playerCommonParams.put(KeysContants.PlayerCommonParams.resolution_change.getValue(),resolution_change);
        playerCommonParams.put(KeysContants.PlayerCommonParams.os.getValue(), os);
        playerCommonParams.put(KeysContants.PlayerCommonParams.package_name.getValue(), package_name);
        playerCommonParams.put(KeysContants.PlayerCommonParams.retry_count.getValue(), retry_count);
        playerCommonParams.put(KeysContants.PlayerCommonParams.play_sessionid.getValue(), play_sessionid);
        playerCommonParams.put(KeysContants.PlayerCommonParams.render_type.getValue(), render_type);
        playerCommonParams.put(KeysContants.PlayerCommonParams.sdk_version.getValue(), sdk_version);
        playerCommonParams.put(KeysContants.PlayerCommonParams.log_verison.getValue(), log_verison);
        playerCommonParams.put(KeysContants.PlayerCommonParams.chip_type.getValue(), chip_type);
        playerCommonParams.put(KeysContants.PlayerCommonParams.renderview_type.getValue(), getStr(renderview_type));
        playerCommonParams.put(KeysContants.PlayerCommonParams.statics_num1.getValue(), getStr(statics_num1));
        playerCommonParams.put(KeysContants.PlayerCommonParams.statics_num2.getValue(), getStr(statics_num2));
        playerCommonParams.put(KeysContants.PlayerCommonParams.statics_num3.getValue(), getStr(statics_num3));
        playerCommonParams.put(KeysContants.PlayerCommonParams.statics_num4.getValue(), getStr(statics_num4));
        playerCommonParams.put(KeysContants.PlayerCommonParams.statics_num5.getValue(), getStr(statics_num5));
        return playerCommonParams;
    }


    /**
     * UVIP is computed when this map is built: "1" if SessionManager reports a VIP user and "0"
     * otherwise. The servicePt value is derived from video_type through getPt rather than read
     * from service_pt.
     */
    public Map<String, String> getPlayerCommon() {
        Map<String, String> playerCommon = new HashMap<>();
        playerCommon.put(KeysContants.PlayerCommonParams.video_session.getValue(), video_session);
        playerCommon.put(CommonParams.UVIP.getValue(), SessionManager.isUserVIP()?"1":"0");
        playerCommon.put(KeysContants.PlayerCommonParams.serviceBsid.getValue(), service_bsid);
        playerCommon.put(KeysContants.PlayerCommonParams.servicePay.getValue(), service_pay);
        playerCommon.put(KeysContants.PlayerCommonParams.serviceAp.getValue(), service_ap);
        playerCommon.put(KeysContants.PlayerCommonParams.serviceDef.getValue(), service_def);
        playerCommon.put(KeysContants.PlayerCommonParams.serviceVid.getValue(), service_vid);
        playerCommon.put(KeysContants.PlayerCommonParams.servicePlid.getValue(), service_plid);
        playerCommon.put(KeysContants.PlayerCommonParams.serviceCt.getValue(), service_ct);
        playerCommon.put(KeysContants.PlayerCommonParams.serviceCid.getValue(), service_cid);
        playerCommon.put(KeysContants.PlayerCommonParams.serviceIstry.getValue(), service_istry);
        playerCommon.put(KeysContants.PlayerCommonParams.servicePt.getValue(),getPt(video_type));
        playerCommon.put(KeysContants.PlayerCommonParams.serviceBdid.getValue(),service_bdid);
        playerCommon.put(KeysContants.PlayerCommonParams.serviceCpn.getValue(),service_cpn);
        return playerCommon;
    }

    public Map<String, String> getPlayerAddVid() {

        Map<String, String> playerAddVid = new HashMap<>();
        playerAddVid.put(KeysContants.PlayerCommonParams.serviceVid.getValue(), service_vid);

        return playerAddVid;
    }

    /**
     * BFTYPE is not a stored field. It is derived from buffer_kind through getBfType each time
     * this map is built.
     */
    public Map<String, String> getPlayerBufferCommon() {

        Map<String, String> playerBufferCommon = new HashMap<>();
        playerBufferCommon.put(KeysContants.PlayerCommonParams.serviceTd.getValue(), service_td);
        playerBufferCommon.put(KeysContants.PlayerCommonParams.serviceVts.getValue(), service_vts);
        playerBufferCommon.put(KeysContants.PlayerCommonParams.serviceCf.getValue(), service_cf);
        playerBufferCommon.put(Buffer.BFTYPE.getValue(),getBfType(buffer_kind));

        return playerBufferCommon;
    }

    /**
     * serviceEt is written as the literal "0", whatever service_et holds. P2P here comes from
     * proxy through getP2p, while the p2p sent by getCommonParams comes from
     * AppGlobalConfig.p2pEnabled. serviceRefmdid and serviceDatano pass through getStr.
     */
    public Map<String, String> getPlayerVvCommon() {

        Map<String, String> playerVvCommon = new HashMap<>();
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceFpid.getValue(), service_fpid);
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceUrl.getValue(), service_url);
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceEt.getValue(), "0");
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceFpa.getValue(), service_fpa);
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceIsad.getValue(), getIsad(service_isad));
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceFpn.getValue(), service_fpn);
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceCdnip.getValue(), service_cdnip);
        playerVvCommon.put(CommonParams.P2P.getValue(), getP2p(proxy));
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceRefmdid.getValue(), getStr(service_refmdid));
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceDatano.getValue(), getStr(service_datano));
        playerVvCommon.put(KeysContants.PlayerCommonParams.serviceAcp.getValue(), service_acp);
        return playerVvCommon;
    }

    public Map<String, String> getPlayerOflineVvCommon() {
        Map<String, String> playerOflineVvCommon = new HashMap<>();
        playerOflineVvCommon.put(KeysContants.PlayerCommonParams.pver.getValue(), pver);
        return playerOflineVvCommon;
    }

    /**
     * Heartbeat counters service_switcher and service_submit appear only in this map. service_vts
     * and service_cf also appear in getPlayerBufferCommon.
     */
    public Map<String, String> getPlayerHbCommon() {

        Map<String, String> playerHbCommon = new HashMap<>();
        playerHbCommon.put(KeysContants.PlayerCommonParams.serviceSwitcher.getValue(), service_switcher);
        playerHbCommon.put(KeysContants.PlayerCommonParams.serviceSubmit.getValue(), service_submit);
        playerHbCommon.put(KeysContants.PlayerCommonParams.serviceVts.getValue(), service_vts);
        playerHbCommon.put(KeysContants.PlayerCommonParams.serviceCf.getValue(), service_cf);
        return playerHbCommon;
    }

    /**
     * 初始化公参
     */
    private void setBigDataCommonParams(Context context) {
        // Each constructor call reads these utilities again. Two beans built at different moments
        // may therefore differ in time, net or sid.
        did = AppBaseInfoUtil.getDeviceId();
        aver = AppBaseInfoUtil.getVersionNameByTablet();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();
        // The client clock at construction, formatted by TimeFormatUtil. It does not advance when
        // a map is built later.
        time = TimeFormatUtil.getTimeSFMNone(System.currentTimeMillis());
        mf = BigDataVersionProvider.getManufacturer();
        mod = BigDataVersionProvider.getModel();
        bdsv = BigDataVersionProvider.getSdkVersion();
        isdebug = BigDataVersionProvider.getIsDebug();
        // Stores the text form of whatever NetworkUtil.getNetwork returns.
        net = String.valueOf(NetworkUtil.getNetwork());
        // uuid, guid and ch prefer a non-empty value already set in AppGlobalConfig. They fall
        // back to AppBaseInfoUtil only when StringUtil2.isEmpty reports that value empty.
        uuid = StringUtil2.isEmpty(AppGlobalConfig.uuid) ? AppBaseInfoUtil.getUUId() : AppGlobalConfig.uuid;
        guid = StringUtil2.isEmpty(AppGlobalConfig.guid) ? AppBaseInfoUtil.getGUID() : AppGlobalConfig.guid;
        ch = StringUtil2.isEmpty(AppGlobalConfig.ch) ? AppBaseInfoUtil.getChannel() : AppGlobalConfig.ch;
        sid =  PlayerSession.getInstance().getSessionId();
        // StringUtil2.isEmpty decides when "" is stored in place of the CommonParamsBean value.
        rdc =  StringUtil2.isEmpty(CommonParamsBean.rdc) ? "" : CommonParamsBean.rdc;
        rch =  StringUtil2.isEmpty(CommonParamsBean.rch) ? "" : CommonParamsBean.rch;
        // An area code of "-1" is reported as "0". Any other code string is sent as is, for
        // example "2" stays "2". getAreaCodeString is called twice, once for the test and once for
        // the value.
        abroad = AreaConfig.getAreaCodeString().equals("-1") ? "0":AreaConfig.getAreaCodeString() ;
        // "1" when AppGlobalConfig.p2pEnabled is set and "0" otherwise.
        p2p = AppGlobalConfig.p2pEnabled ? "1" : "0";
        runsid = PlayerSession.getInstance().getRunsid();
        src = AppBaseInfoUtil.getSrcForReport();
        oaid = AppBaseInfoUtil.getOAID();
    }



    /**
     * Reads each key by the enum's getValue() text. These are the same 23 keys that
     * getPlayerCommonParams writes.
     */
    private void setPlayerCommonParams(HashMap<String, String> obj) {

        // String.valueOf keeps "" for a missing key. A key present with a null value becomes the
        // four-character text "null", which getStr does not clear.
        video_session = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.video_session.getValue()));
        pver = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.pver.getValue()));
        protocol_type = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.protocol_type.getValue()));
        player_type = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.player_type.getValue()));
        plat = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.plat.getValue()));
        source_type = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.source_type.getValue()));
        video_type = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.video_type.getValue()));
        proxy = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.proxy.getValue()));
        resolution_change = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.resolution_change.getValue()));
        os = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.os.getValue()));
        package_name = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.package_name.getValue()));
        retry_count = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.retry_count.getValue()));
        play_sessionid = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.play_sessionid.getValue()));
        render_type = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.render_type.getValue()));
        sdk_version = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.sdk_version.getValue()));
        log_verison = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.log_verison.getValue()));
        chip_type = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.chip_type.getValue()));
        renderview_type = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.renderview_type.getValue()));
        statics_num1 = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.statics_num1.getValue()));
        statics_num2 = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.statics_num2.getValue()));
        statics_num3 = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.statics_num3.getValue()));
        statics_num4 = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.statics_num4.getValue()));
        statics_num5 = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.statics_num5.getValue()));

    }

    /**
     * Unlike setPlayerCommonParams, the keys here come from name(), the enum constants' declared
     * names such as "serviceBsid", not from getValue(). The incoming map must use those names.
     * This setter also fills buffer_kind, which getPlayerBufferCommon reads.
     */
    private void setPlayerCommon(HashMap<String, String> obj) {

        service_bsid = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceBsid.name()));
        service_pay = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.servicePay.name()));
        service_fpid = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceFpid.name()));
        service_ap = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceAp.name()));
        service_td = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceTd.name()));
        service_def = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceDef.name()));
        service_fpn = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceFpn.name()));
        service_url = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceUrl.name()));
        service_pver = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.servicePver.name()));
        service_vid = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceVid.name()));
        service_cdnip = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceCdnip.name()));
        service_plid = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.servicePlid.name()));
        service_fpa = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceFpa.name()));
        service_ct = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceCt.name()));
        service_cid = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceCid.name()));
        service_et = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceEt.name()));
        service_istry = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceIstry.name()));
        service_isad = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceIsad.name()));
        service_pt = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.servicePt.name()));
        service_cf = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceCf.name()));
        service_vts = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceVts.name()));
        service_switcher = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceSwitcher.name()));
        service_submit = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceSubmit.name()));
        service_bdid = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceBdid.name()));
        service_cpn = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceCpn.name()));
        service_acp = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceAcp.name()));
        buffer_kind = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.buffer_kind.name()));
        service_refmdid = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceRefmdid.name()));
        service_datano = String.valueOf(getMapValues(obj, KeysContants.PlayerCommonParams.serviceDatano.name()));
    }

    /**
     * Returns "" when key is absent and the stored value, possibly null, when it is present. obj
     * must not be null.
     */
    public String getMapValues(HashMap<String, String> obj, String key) {

        return obj.containsKey(key) ? obj.get(key) : "";
    }

    public String bid;
    /**
     * os, package_name and retry_count are filled by setPlayerCommonParams and sent by
     * getPlayerCommonParams, even though they are declared down here.
     */
    public String os;
    public String package_name;
    public String retry_count;
    public String service_pver;
    /**
     * Read only through getBfType in getPlayerBufferCommon.
     */
    public String buffer_kind;
    /**
     * Filled by setPlayerCommon and sent by getPlayerCommon.
     */
    public String service_cpn;

    /**
     * Copies every entry of data except those whose key contains "service" anywhere, matched
     * case-sensitively. For example, {did=a, service_vid=b, serviceCt=c} yields {did=a}, while a
     * key "Service_x" would be kept. Null values are kept, data must not be null, and data itself
     * is left unmodified.
     */
    public Map<String, String> getParameter(Map<String, String> data) {
        Map<String, String> parameter = new HashMap<>();
        for (String key : data.keySet()) {
            String value = data.get(key);
            if (key.indexOf("service") > -1) {
                continue;
            }
            parameter.put(key, value);
        }
        return parameter;
    }

    /**
     * Returns "1" only for the exact text "TRUE". "FALSE", lowercase "true", "", null and any
     * other value all give "0"; the FALSE branch sets the same value as the default.
     */
    private String getIsad(String isad) {

        String s = "0";
        if (!TextUtils.isEmpty(isad) && "FALSE".equals(isad)) {
            s = "0";
        } else if (!TextUtils.isEmpty(isad) && "TRUE".equals(isad)) {
            s = "1";
        }
        return s;
    }

    /**
     * Treats null, "" and the literal "none" alike and returns "" for all three. Any other text,
     * including "null" or " ", is returned unchanged.
     */
    public String getStr(String cur) {

        if (TextUtils.isEmpty(cur) || "none".equals(cur)) {
            cur = "";
        }
        return cur;
    }

    /**
     * Maps video_type "1" to "0", "2" to "1" and "3" to "3". Any other value, null or empty
     * included, falls back to "0". For example, video_type = "2" sends "1".
     */
    private String getPt(String videoType) {

        String videoTypeR = "0";
        if (!TextUtils.isEmpty(videoType) && "1".equals(videoType)) {
            videoTypeR = "0";
        } else if (!TextUtils.isEmpty(videoType) && "2".equals(videoType)) {
            videoTypeR = "1";
        } else if (!TextUtils.isEmpty(videoType) && "3".equals(videoType)) {
            videoTypeR = "3";
        }
        return videoTypeR;
    }

    /**
     * Reports "1" unless proxy is exactly "0". A missing proxy key, which setPlayerCommonParams
     * stores as "", therefore yields "1", as does null from the no-argument constructor.
     */
    private String getP2p(String proxy) {

        String p2p = "1";
        if (!TextUtils.isEmpty(proxy) && "0".equals(proxy)) {
            p2p = "0";
        }
        return p2p;
    }

    /**
     * kind "1" gives "4". Every other value, including "", null and the text "null", gives "3".
     */
    private String getBfType(String kind){

        String kindR = "3";
        if (!TextUtils.isEmpty(kind) && "1".equals(kind)) {
            kindR = "4";
        }

        return kindR;
    }
}
