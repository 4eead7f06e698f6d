/*
 * Builds the key-value pairs sent with video-player analytics reports. Device, app and session
 * values come from global helpers, and player and service values are copied from a map supplied by
 * the caller. A constructor fills the public fields once. Each getter then builds a fresh HashMap
 * from those fields for one report type (common, player, buffer, vv, offline vv, heartbeat),
 * turning some raw values into report codes along the way. Because the fields are public and every
 * getter builds a new map on each call, changing a field after construction changes every later
 * map. getParameter is a separate filter that strips service keys from any map it is given.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.data.aphone.config.AppGlobalConfig;
import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;
import com.rallerel.media.report.util.NetworkUtil2;
import com.cyvenor.data.aphone.core.util.StringUtil2;
import com.cyvenor.data.aphone.core.util.TimeFormatUtil;
import com.cyvenor.json.JsonInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseBeanNew implements JsonInterface {
    /**
     * Device, app and user values filled by setBigDataCommonParams and sent by getCommonParams;
     * they stay null, and uvip stays 0, when the no-argument constructor is used.
     */
    public String did;
    public String ver;
    /**
     * Holds 1 or 0 from the VIP check made at construction time; getCommonParams sends it as the
     * text "1" or "0" by appending an empty string.
     */
    public int uvip;
    public String sver;
    public String time;
    public String net;
    public String guid;
    public String sessionid;
    public String uuid;
    public String mf;
    public String model;
    public String ch;


    /**
     * Player values copied by setPlayerCommonParams, each looked up by the getValue() text of its
     * PlayerCommonParams constant; a key absent from the map becomes an empty string.
     */
    public String video_session;
    public String pver;
    public String protocol_type;
    public String player_type;
    public String plat;
    public String source_type;
    public String video_type;
    public String proxy;
    public String resolution_change;
    public String os;
    public String package_name;
    public String retry_count;
    public String play_sessionid;
    public String render_type;
    public String sdk_version;
    public String log_verison;
    public String chip_type;
    public String renderview_type;
    public String statics_num1;
    public String statics_num2;
    public String statics_num3;
    public String statics_num4;
    public String statics_num5;

    /**
     * Service values copied by setPlayerCommon, looked up by the enum constant's name() rather
     * than its getValue(), so the caller's map must key them by constant name even though the
     * getters emit them under getValue() keys.
     */
    public String service_bsid;
    public String service_pay;
    public String service_fpid;
    public String service_ap;
    public String service_td;
    public String service_def;
    public String service_fpn;
    public String service_url;
    public String service_pver;
    public String service_vid;
    public String service_cdnip;
    public String service_plid;

    public String service_fpa;
    public String service_ct;
    public String service_cid;
    public String service_et;
    public String service_istry;
    public String service_isad;
    public String service_pt;
    public String service_cf;
    public String service_vts;
    public String service_switcher;
    public String service_submit;
    public String service_bdid;
    public String service_cpn;
    public String service_acp;
    public String buffer_kind;//1 时 bftype 上报为 4，否则为 3
    public String service_refmdid;
    public String service_datano;

    /**
     * Remaining common values, filled only by setBigDataCommonParams.
     */
    public String bdsv;
    public String isdebug;//是否内测参数
    public String rdc;
    public String rch;//来源渠道id
    public String abroad;//海外标识
    public String p2p;//0 关闭 1 开启
    public String runsid;//本次启动的id
    public String src;//用来判断渠道包
    public String ntime;//客户端时间
    public String paid;
    public String oaid;//oaid号码


    /**
     * Leaves every field at its default, so the getters put null values into their maps and
     * getCommonParams sends uvip as "0".
     */
    public BaseBeanNew() {
    }

    /**
     * Fills only the device, app and session fields; all player and service fields stay null.
     */
    public BaseBeanNew(Context ctx) {
        setBigDataCommonParams(ctx);
    }

    /**
     * The map must be non-null, because getMapValues calls containsKey on it; the two map readers
     * run after the device fields, and neither reads a field the other sets.
     */
    public BaseBeanNew(Context ctx, HashMap<String, String> map) {
        setBigDataCommonParams(ctx);
        setPlayerCommonParams(map);
        setPlayerCommon(map);
    }

    // 普通业务参数
    public Map<String, String> getCommonParams() {
        // A HashMap accepts null values, so a field that was never set is sent as a null entry
        // instead of being left out.
        Map<String, String> commParams = new HashMap<String, String>();
        commParams.put(KeysContants.CommonParams.DID.getValue(), did);
        commParams.put(KeysContants.CommonParams.VER.getValue(), ver);
        commParams.put(KeysContants.CommonParams.UVIP.getValue(), uvip + "");
        commParams.put(KeysContants.CommonParams.SVER.getValue(), sver);
        commParams.put(KeysContants.CommonParams.TIME.getValue(), time);
        commParams.put(KeysContants.CommonParams.NET.getValue(), net);
        commParams.put(KeysContants.CommonParams.GUID.getValue(), guid);
        commParams.put(KeysContants.CommonParams.SESSIONID.getValue(), sessionid);
        commParams.put(KeysContants.CommonParams.UUID.getValue(), uuid);
        commParams.put(KeysContants.CommonParams.MF.getValue(), mf);
        commParams.put(KeysContants.CommonParams.MODEL.getValue(), model);
        commParams.put(KeysContants.CommonParams.CH.getValue(), ch);
        commParams.put(KeysContants.CommonParams.BDSV.getValue(), bdsv);
        commParams.put(KeysContants.CommonParams.RDC.getValue(), rdc);
        commParams.put(KeysContants.CommonParams.RCH.getValue(), rch);
        commParams.put(KeysContants.CommonParams.ABROAD.getValue(), abroad);
        commParams.put(KeysContants.CommonParams.P2P.getValue(), p2p);
        commParams.put(KeysContants.CommonParams.RUNSID.getValue(), runsid);
        commParams.put(KeysContants.CommonParams.SRC.getValue(), src);
        commParams.put(KeysContants.CommonParams.NTIME.getValue(), ntime);
        commParams.put(KeysContants.CommonParams.PAID.getValue(), paid);
        commParams.put(KeysContants.CommonParams.OAID.getValue(), oaid);
        return commParams;
    }


    //播放器通用参数
    public Map<String, String> getPlayerCommonParams() {
        // Keys use the same getValue() text that setPlayerCommonParams looked the values up by, so
        // each value goes out under the key it came in with.
        Map<String, String> mPlayerCommonParams = new HashMap<>();
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.video_session.getValue(), video_session);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.pver.getValue(), pver);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.protocol_type.getValue(), protocol_type);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.player_type.getValue(), player_type);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.plat.getValue(), plat);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.source_type.getValue(), source_type);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.video_type.getValue(), video_type);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.proxy.getValue(), proxy);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.resolution_change.getValue(), resolution_change);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.os.getValue(), os);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.package_name.getValue(), package_name);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.retry_count.getValue(), retry_count);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.play_sessionid.getValue(), play_sessionid);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.render_type.getValue(), render_type);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.sdk_version.getValue(), sdk_version);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.log_verison.getValue(), log_verison);
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.chip_type.getValue(), chip_type);
        // Only these six entries pass through getStr, so for them an empty or "none" value is sent
        // as an empty string; the entries above are sent exactly as stored.
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.renderview_type.getValue(), getStr(renderview_type));
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.statics_num1.getValue(), getStr(statics_num1));
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.statics_num2.getValue(), getStr(statics_num2));
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.statics_num3.getValue(), getStr(statics_num3));
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.statics_num4.getValue(), getStr(statics_num4));
        mPlayerCommonParams.put(KeysContants.PlayerCommonParams.statics_num5.getValue(), getStr(statics_num5));
        return mPlayerCommonParams;
    }

    //播放器的通用服务业务参数（把所有播放器服务业务参数封装）
    public Map<String, String> getPlayerCommon() {
        // Unlike the other service maps, this one also carries video_session and the VIP flag next
        // to the service values.
        Map<String, String> mServicePlayerCommon = new HashMap<>();
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.video_session.getValue(), video_session);
        // Reads the VIP state again at call time instead of using the uvip field, so this map can
        // disagree with getCommonParams if the state changed after construction.
        mServicePlayerCommon.put(KeysContants.CommonParams.UVIP.getValue(), (SessionManager.isUserVIP()) ? "1" : "0");
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceBsid.getValue(), service_bsid);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.servicePay.getValue(), service_pay);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceAp.getValue(), service_ap);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceDef.getValue(), service_def);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceVid.getValue(), service_vid);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.servicePlid.getValue(), service_plid);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceCt.getValue(), service_ct);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceCid.getValue(), service_cid);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceIstry.getValue(), service_istry);

        // pt is derived from video_type through getPt, not taken from the stored service_pt field.
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.servicePt.getValue(), getPt(video_type));
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceBdid.getValue(), service_bdid);
        mServicePlayerCommon.put(KeysContants.PlayerCommonParams.serviceCpn.getValue(), service_cpn);
        return mServicePlayerCommon;
    }

    /**
     * Builds a one-entry map holding only the video id under its getValue() key.
     */
    public Map<String, String> getPlayerAddVid() {
        Map<String, String> mServicePlayerAddVid = new HashMap<>();
        mServicePlayerAddVid.put(KeysContants.PlayerCommonParams.serviceVid.getValue(), service_vid);
        return mServicePlayerAddVid;
    }

    //播放器-缓存的通用服务业务参数（把所有播放器服务业务参数封装）
    public Map<String, String> getPlayerBufferCommon() {
        Map<String, String> mServicePlayerBufferCommon = new HashMap<>();
        mServicePlayerBufferCommon.put(KeysContants.PlayerCommonParams.serviceTd.getValue(), service_td);
        mServicePlayerBufferCommon.put(KeysContants.PlayerCommonParams.serviceVts.getValue(), service_vts);
        mServicePlayerBufferCommon.put(KeysContants.PlayerCommonParams.serviceCf.getValue(), service_cf);
        // bftype is derived from buffer_kind; a source map without a buffer_kind key leaves it as
        // "", and getBfType turns that into "3".
        mServicePlayerBufferCommon.put(KeysContants.Buffer.BFTYPE.getValue(), getBfType(buffer_kind));
        return mServicePlayerBufferCommon;
    }

    //播放器-vv服务的通用服务业务参数（把所有播放器服务业务参数封装）
    public Map<String, String> getPlayerVvCommon() {
        Map<String, String> mServicePlayerVvCommon = new HashMap<>();
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceFpid.getValue(), service_fpid);
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceUrl.getValue(), service_url);
        // et is always sent as "0", whatever service_et was read from the map.
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceEt.getValue(), "0");
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceFpa.getValue(), service_fpa);
        // isad is sent as the 0/1 code from getIsad, not as the raw text.
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceIsad.getValue(), getIsad(service_isad));
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceFpn.getValue(), service_fpn);
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceCdnip.getValue(), service_cdnip);
        // The p2p entry here comes from proxy, whereas getCommonParams takes p2p from the global
        // p2p flag; any proxy other than "0", including an empty one, gives "1".
        mServicePlayerVvCommon.put(KeysContants.CommonParams.P2P.getValue(), getP2p(proxy));
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceRefmdid.getValue(), getStr(service_refmdid));
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceDatano.getValue(), getStr(service_datano));
        mServicePlayerVvCommon.put(KeysContants.PlayerCommonParams.serviceAcp.getValue(), service_acp);
        return mServicePlayerVvCommon;
    }

    //播放器-离线缓存中vv服务的通用服务业务参数（把所有播放器服务业务参数封装）
    public Map<String, String> getPlayerOflineVvCommon() {
        // Holds only the player version.
        Map<String, String> mServicePlayerOfflineVvCommon = new HashMap<>();
        mServicePlayerOfflineVvCommon.put(KeysContants.PlayerCommonParams.pver.getValue(), pver);
        return mServicePlayerOfflineVvCommon;
    }

    //播放器-hb服务的通用服务业务参数（把所有播放器服务业务参数封装）
    public Map<String, String> getPlayerHbCommon() {
        // Shares vts and cf with getPlayerBufferCommon and adds the switcher and submit values.
        Map<String, String> mServicePlayerHbCommon = new HashMap<>();
        mServicePlayerHbCommon.put(KeysContants.PlayerCommonParams.serviceSwitcher.getValue(), service_switcher);
        mServicePlayerHbCommon.put(KeysContants.PlayerCommonParams.serviceSubmit.getValue(), service_submit);
        mServicePlayerHbCommon.put(KeysContants.PlayerCommonParams.serviceVts.getValue(), service_vts);
        mServicePlayerHbCommon.put(KeysContants.PlayerCommonParams.serviceCf.getValue(), service_cf);
        return mServicePlayerHbCommon;
    }

    private void setBigDataCommonParams(Context ctx) {
        // Each value is read once here and stored, so later changes inside these helpers do not
        // reach an object that already exists.
        did = AppBaseInfoUtil.getDeviceId();
        ver = AppBaseInfoUtil.getVersionNameByTablet();
        sver = AppBaseInfoUtil.getOsVersionWithAphone();
        // time and ntime each read the clock separately and may differ by a millisecond or more;
        // time is the formatted form, and ntime is the raw epoch milliseconds as text.
        time = TimeFormatUtil.getTimeSFMNone(System.currentTimeMillis());
        mf = BigDataVersionProvider.getManufacturer();
        model = BigDataVersionProvider.getModel();
        bdsv = BigDataVersionProvider.getSdkVersion();
        isdebug = BigDataVersionProvider.getIsDebug();
        // The Context is used only here, to read the network type.
        net = NetworkUtil2.getNetworkType(ctx);
        uuid = AppBaseInfoUtil.getUUId();
        // guid and ch take the value in AppGlobalConfig when it is non-empty and otherwise fall
        // back to the AppBaseInfoUtil helper.
        guid = !StringUtil2.isEmpty(AppGlobalConfig.guid) ? AppGlobalConfig.guid : AppBaseInfoUtil
                .getGUID();
        ch = !StringUtil2.isEmpty(AppGlobalConfig.ch) ? AppGlobalConfig.ch : AppBaseInfoUtil.getChannel();
        // sessionid, runsid and paid are each read from PlayerSession.getInstance() when the
        // object is built.
        sessionid = PlayerSession.getInstance().getSessionId();
        // rdc and rch come from static fields on CommonParamsBean, and an empty value is stored as
        // an empty string.
        rdc = !StringUtil2.isEmpty(CommonParamsBean.rdc) ? CommonParamsBean.rdc : "";
        rch = !StringUtil2.isEmpty(CommonParamsBean.rch) ? CommonParamsBean.rch :
                "";

        // An area code of "-1" or an empty code is sent as "0", and any other code is sent
        // unchanged; for example "-1" gives "0" and "2" gives "2".
        abroad = !AreaConfig.getAreaCodeString().equals("-1") &&
                !StringUtil2.isEmpty(AreaConfig.getAreaCodeString()) ? AreaConfig.getAreaCodeString() :
                "0";
        p2p = AppGlobalConfig.p2pEnabled ? "1" : "0";
        runsid = PlayerSession.getInstance().getRunsid();

        src = AppBaseInfoUtil.getSrcForReport();
        // Captures the VIP state once, at construction time.
        uvip = SessionManager.isUserVIP() ? 1 : 0;
        ntime = System.currentTimeMillis() + "";
        paid = PlayerSession.getInstance().getPaid();
        oaid = AppBaseInfoUtil.getOAID();
    }

    /**
     * 设置公共业务参数
     */
    private void setPlayerCommonParams(HashMap<String, String> map) {
        // String.valueOf receives the looked-up String as an Object, so a key that is present but
        // mapped to null is stored as the four-letter text null, not as null or as an empty
        // string.
        video_session = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.video_session.getValue()));
        pver = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.pver.getValue()));
        protocol_type = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.protocol_type.getValue()));
        player_type = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.player_type.getValue()));
        plat = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.plat.getValue()));
        source_type = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.source_type.getValue()));
        video_type = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.video_type.getValue()));
        proxy = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.proxy.getValue()));
        resolution_change = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.resolution_change.getValue()));
        os = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.os.getValue()));
        package_name = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.package_name.getValue()));
        retry_count = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.retry_count.getValue()));
        play_sessionid = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.play_sessionid.getValue()));
        render_type = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.render_type.getValue()));
        sdk_version = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.sdk_version.getValue()));
        log_verison = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.log_verison.getValue()));
        chip_type = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.chip_type.getValue()));
        renderview_type = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.renderview_type.getValue()));
        statics_num1 = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.statics_num1.getValue()));
        statics_num2 = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.statics_num2.getValue()));
        statics_num3 = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.statics_num3.getValue()));
        statics_num4 = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.statics_num4.getValue()));
        statics_num5 = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.statics_num5.getValue()));
    }

    private void setPlayerCommon(HashMap<String, String> map) {
        service_bsid = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceBsid.name()));
        service_pay = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.servicePay.name()));
        service_fpid = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceFpid.name()));
        service_ap = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceAp.name()));
        service_td = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceTd.name()));
        service_def = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceDef.name()));

        service_fpn = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceFpn.name()));
        service_url = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceUrl.name()));
        service_pver = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.servicePver.name()));
        service_vid = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceVid.name()));
        service_cdnip = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceCdnip.name()));

        service_plid = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.servicePlid.name()));
        service_fpa = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceFpa.name()));
        service_ct = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceCt.name()));
        service_cid = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceCid.name()));
        service_et = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceEt.name()));

        service_istry = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceIstry.name()));
        service_isad = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceIsad.name()));
        service_pt = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.servicePt.name()));
        service_cf = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceCf.name()));
        service_vts = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceVts.name()));

        service_switcher = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceSwitcher.name()));
        service_submit = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceSubmit.name()));
        service_bdid = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceBdid.name()));
        service_cpn = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceCpn.name()));

        service_acp = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceAcp.name()));
        // buffer_kind is read by constant name like the service values and is used only by
        // getBfType.
        buffer_kind = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.buffer_kind.name()));
        service_refmdid = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceRefmdid.name()));
        service_datano = String.valueOf(getMapValues(map, KeysContants.PlayerCommonParams.serviceDatano.name()));

    }

    /**
     * Returns "" for a missing key and the stored value for a present key, which can be null; a
     * null map throws NullPointerException from containsKey.
     */
    public String getMapValues(HashMap<String, String> map, String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        } else {
            return "";
        }
    }

    /**
     * Checks for FALSE first and then TRUE, case-sensitively: "TRUE" gives "1", while "FALSE",
     * "true", empty, null or anything else gives "0".
     */
    private String getIsad(String value) {
        return (!TextUtils.isEmpty(value) && "FALSE".equals(value)) ? "0" :
                ((!TextUtils.isEmpty(value) && "TRUE".equals(value)) ? "1" : "0");
    }

    //由 video_type 换算 pt 的值
    private String getPt(String value) {
        // Translates video_type text: "1" gives "0", "2" gives "1" and "3" gives "3"; empty, null
        // or any other value gives "0".
        return (!TextUtils.isEmpty(value) && "1".equals(value)) ? "0" :
                (!TextUtils.isEmpty(value) && "2".equals(value)) ? "1" :
                        (!TextUtils.isEmpty(value) && "3".equals(value)) ? "3" : "0";
    }

    //p2p值处理
    private String getP2p(String value) {
        // Only the exact text "0" gives "0"; null, empty, "1" or any other text gives "1".
        return (!TextUtils.isEmpty(value) && "0".equals(value)) ? "0" : "1";
    }

    //计算bftype的值
    private String getBfType(String value) {
        // Null and empty count as not "1", so both give "3", the same as any value other than "1".
        return (!TextUtils.isEmpty(value) && "1".equals(value)) ? "4" : "3";
    }

    /**
     * Null, empty and the literal "none" all become an empty string, and any other text passes
     * through; for example "none" gives "" and "5" gives "5".
     */
    public String getStr(String message) {
        return (TextUtils.isEmpty(message) || "none".equals(message)) ? "" : message;
    }

    //处理公共参数，删除关于service的公共参数
    public Map<String, String> getParameter(Map<String, String> map) {
        // Builds a new map and leaves the input map unchanged.
        Map<String, String> filtered = new HashMap<>();
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = map.get(key);
            // Drops any key that contains the lower-case substring service anywhere,
            // case-sensitively: "service_vid" and "my_service" are removed, while "vid" and
            // "Service" are kept. A null key would throw here.
            if (key.indexOf("service") > -1) {
                continue;
            } else {
                // Kept keys are copied with their values unchanged, null values included.
                filtered.put(key, value);
            }
        }
        return filtered;
    }

}
