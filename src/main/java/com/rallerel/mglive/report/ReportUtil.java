/*
 * Builds playback statistics and log events and hands them to the statistics and log services
 * through one lazily created singleton whose application context is set by init. The report
 * overloads all funnel into the twelve-argument report, which splits a stream URL into host and
 * encoded path and sends a parameter map at once. The VV methods fill parameter builders mostly
 * from ReportConfigManager and the user manager. Shared fields link the calls: setErrMsg stores
 * codes that report reads later, each VV start stores a fresh session id that the heartbeat
 * reuses, and a flag lets endReportHeaderActVV forward the end only after a start or resume.
 */
package com.rallerel.mglive.report;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DateUtils;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.common.AppInfoManager;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.mananger.LocalIpMananger;
import com.rallerel.mglive.network.BaseCallback;
import com.rallerel.mglive.network.MaxHttpTaskManager;
import com.cyvenor.live.tools.statistics.ArtParams;
import com.cyvenor.live.tools.statistics.PVSParams;
import com.cyvenor.live.tools.statistics.PlayStatistics;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.statistics.UploadPlayParams;
import com.cyvenor.live.tools.statistics.VodParams;
import com.rallerel.mglive.statistics.log.LogService;
import com.rallerel.mglive.statistics.log.params.ApiErrParams;
import com.rallerel.mglive.statistics.log.params.ClientErrParams;
import com.rallerel.mglive.statistics.log.params.PlayActionParams;
import com.rallerel.mglive.statistics.log.params.SchemaParams;
import com.rallerel.mglive.storage.MaxPreference;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.cyvenor.live.tools.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static com.rallerel.mglive.statistics.PVSParams.PVSKey.*;
import com.cyvenor.live.tools.report.ReportConfigManager;

public class ReportUtil{

	/**
	 * Set only by init; every builder and LogService call passes it, so init must run before any
	 * report method is used.
	 */
	private Context mContext;

	/**
	 * Volatile so the double-checked creation in instance() never hands another thread a partly
	 * built object.
	 */
	private static volatile ReportUtil sReport;

	/**
	 * Player error codes stored by setErrMsg and read by report; they stay until the next
	 * setErrMsg call, so every later qualifying report repeats them.
	 */
	private int mWhat;
	private int mExtr;

	/**
	 * True after a heartbeat start or resume, false after a forwarded end; it makes a second
	 * endReportHeaderActVV in a row do nothing.
	 */
	private boolean mActHeartVVRunning = false;
	
	private ReportUtil(){
		//该实例持有 app context
	}
	
	/**
	 * Keeps the application context, not the caller's, so the singleton does not hold a
	 * short-lived component such as an activity.
	 */
	static void init(Context context){
		instance().mContext = context.getApplicationContext();
	}
	
	/**
	 * Double-checked locking: the lock is taken only while sReport is still null, and the second
	 * check stops two racing threads from each creating an instance.
	 */
	public static ReportUtil instance(){
		if(sReport == null){
			synchronized (ReportUtil.class) {
				if(sReport == null){
					sReport = new ReportUtil();
				}
			}
		}
		return sReport;
	}
	
	/**
	 * Only failure reports for stage "3" use these values, appended to the ex field as what and
	 * extra.
	 */
	public void setErrMsg(int what,int extr){
		mWhat = what;
		mExtr = extr;
	}

	/**
	 * Defaults: empty session id, total time "1", then the eight-argument defaults below.
	 */
	public void report(String url,String f,String p,String s,String e,boolean error){

		report(url, f, p, s, e, error,"","1");
	}
	
	/**
	 * Defaults: CDN code "1", elapsed time "0", no error key and ml "1".
	 */
	public void report(String url,String f,String p,String s,String e,boolean error,String sid,String b){

		report(url, f, p, s, e, error, sid, b,"1","0","","1");
	}
	
	/**
	 * Keeps the caller's CDN code and elapsed time but fixes ml to "1" and sends no error key.
	 */
	public void report(String url,String f,String p,String s,String e,boolean error,String sid,String b,String a,String z){

		report(url, f, p, s, e, error, sid, b, a, z,"","1");
	}
	
	/**
	 * Same as the ten-argument form, with the caller's ml value.
	 */
	public void report(String url,String f,String p,String s,String e,boolean error,String sid,String b,String a,String z,String ml){

		report(url, f, p, s, e, error, sid, b, a, z,"",ml);
	}
	
	/**
	 * Builds one CDN quality record and sends it at once through PlayStatistics. Any exception,
	 * including one from URL parsing, is printed and the record is dropped, so callers never see a
	 * failure.
	 */
	public void report(String url,String f,String p,String s,String e,boolean error,String sid,String b,String a,String z,String errorKey,String ml){
		try {
			// Empty and null e are made equal here so the send decision below treats them alike.
			if(StringUtil.isNullorEmpty(e)){
				e = null;
			}
			
			// An empty CDN code becomes "0" so the z field is never empty.
			if (TextUtils.isEmpty(a)) {
				a = "0";
			}
			//0 成功，-1 失败
			String ff = error?"0":"-1";

			 // Example: a URL whose host is "host" with port 8080 gives h = "host:8080"; with no
			 // explicit port getPort returns -1 and h is the bare host.
			 final Uri uri = Uri.parse(url);
			//域名
			String h = uri.getHost();
			int port = uri.getPort();
			if (port != -1) {
				h = h+":"+port;
			}
			//路径
			String l = "/";
			if (!StringUtil.isNullorEmpty(f)) {
				f = f.replace(h, "").replace("http://", "").replace("https://", "").replace("rtmp://", "");
				// If no "/" is left, the path is "/".
				int pathStart = f.indexOf("/");
				// Without this step a bare host or a scheme-only string would leave text with no
				// leading slash; such input reports the root path instead.
				f = pathStart >= 0 ? f.substring(pathStart) : "/";
				try {
					//路径做 URL 编码
					f = URLEncoder.encode(f, "utf-8");
				} catch (UnsupportedEncodingException ex) {
					// On this failure f keeps the unencoded path, which is still reported.
					ex.printStackTrace();
				}
				l = f;
			}
			
			
			// The parameter a (CDN code) goes under key "z" and the parameter z (elapsed time)
			// under key "a", matching the comments beside each put.
			Map<String,String> reportMap = new HashMap<String, String>();
			//平台
			reportMap.put("p", "3");
			//状态 0成功 -1失败
			reportMap.put("f", ff);
			//cdn 错误码
			reportMap.put("z", a);
			//阶段
			reportMap.put("s", s);
			//域名
			reportMap.put("h", h);
			//路径
			reportMap.put("l", l);
			//耗时
			reportMap.put("a", z);
			//总体耗时
			reportMap.put("b", b);
			//上报内容类型(MTYPE) 
			reportMap.put("t", p);
			//HTTP 收集类型
			reportMap.put("c", "1");
			//SDK 版本
			reportMap.put("cv", "20161026");
			// ml is sent as given; the shorter overloads supply "1".
			reportMap.put("ml", ml);
			//系统版本
			String sv = "aphone-" + Build.VERSION.RELEASE;
			reportMap.put("sv", sv);
			//制造商
			reportMap.put("mf", Build.MANUFACTURER);
			//手机型号
			reportMap.put("mod", Build.MODEL);
			//端ID
			reportMap.put("pt", "6");
			//IP
			reportMap.put("i", "");
			//客户获取流地址请求session id
			reportMap.put("si", sid);
			//媒资用户ID
			reportMap.put("n","");
			//响应码
			reportMap.put("ct", "1");
			
			// The ext block is a small query string such as "uuid=U&ft=T", URL-encoded as a whole
			// below so its '=' and '&' travel inside the single "ex" value.
			StringBuffer sbExt = new StringBuffer();
			sbExt.append("uuid=").append(UserInfoManager.getInstance().getUid());
			sbExt.append("&ft=").append(DateUtils.long2Date(System.currentTimeMillis()));
			// 扩展模块
			if (s != null && s.equals("3") && !error) {
				sbExt.append("&what=").append(mWhat);
				sbExt.append("&extra=").append(mExtr);
			}

			if(!TextUtils.isEmpty(errorKey)) {
				sbExt.append("&errorKey=").append(errorKey);
			}

			// If encoding fails the raw query string is sent instead, so "ex" is always present.
			try {
				final String encodeStr = URLEncoder.encode( sbExt.toString(), "UTF-8" );
				reportMap.put("ex", encodeStr);
			} catch (Exception exp) {
				exp.printStackTrace();
				reportMap.put("ex", sbExt.toString());
			}
			
			if(!StringUtil.isNullorEmpty(e)){
				reportMap.put("e", e);
			}else {
				reportMap.put("e", "");
			}

			// Computed once so the map entry and the builder's uvip always agree.
			String uvip;
            //设置是否为会员
            if(UserInfoManager.getInstance().isVip()) {
                uvip = "1";

            } else {
                uvip = "0";

            }

			reportMap.put("uvip", uvip);
			// Sends only in two cases: error true with no e text, or error false with e text. The
			// other two combinations are built but not sent.
			if (!(TextUtils.isEmpty(e) && !error) && !(!TextUtils.isEmpty(e) && error)) {
				PlayStatistics.immediatelyReport(new UploadPlayParams.Builder(mContext)
						.setExMap(reportMap)
						.setUvip(uvip)
						.setVersion(ReportConfigManager.getInstance().getAver())
						.build());
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	/**
	 * ext is not used; the call is the same as the six-argument report.
	 */
	public void report(String ext,String url,String f,String p,String s,String e,boolean error){
		report(url,f,p,s,e,error);
	}
	
	/**
	 * Formats the current time as "yyyy-MM-dd HH:mm:ss"; the epoch string is returned only if
	 * formatting throws.
	 */
	private String getLastTime(){
		String dateStr = "1970-01-01 00:00:00" ;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateStr = format.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dateStr;
	}
	
	
    /**
     * Digit strings pass through unchanged; names map low→0, std→1, hd→2, sd→3, and any other name
     * gives "0". Example: "hd" gives "2", "720" gives "720". def must not be null, which is why
     * callers check it first.
     */
    public String defininationToReportDefValue(String def) {
        if(TextUtils.isDigitsOnly(def)) {
            return def;
        }
        String ret = "0";
        switch (def) {
        case "low" :
            ret = "0";
            break;
        case "std" :
            ret = "1";
            break;
        case "hd" :
            ret = "2";
            break;
        case "sd" :
            ret = "3";
            break;
        }
        return ret;
    }

	/**
	 * Session id shared by all instances and calls; each VV start replaces it, and
	 * reportHeaderActVV reuses the current value so heartbeats carry the id of the latest start.
	 * Before any start it is null.
	 */
	private static String sUUID;

	//点播
    public void reportVodVV(String url, String cpn, String cpid, String vid) {
    	// A new id per VV start; the heartbeat sent after this reads the same value.
    	sUUID = java.util.UUID.randomUUID().toString();

		ReportConfigManager rcm = ReportConfigManager.getInstance();
		// An empty configured ap falls back to "1"; the two live VV methods and the heartbeat use
		// the same rule.
		String ap = TextUtils.isEmpty(rcm.getAp()) ? "1" : rcm.getAp();
		// The CDN address is resolved from the stream URL; when none is found an empty string is
		// sent in place of null.
		String cdnIp = NetworkUtils.getHostAddressByUrl(url);
		if (cdnIp == null) {
			cdnIp = "";
		}

		// The extra map repeats some builder fields (cpid, cpn, vid, url, uvip) and adds fixed
		// defaults such as idx "0", def "1" and isad "0".
		Map<String, String> exMap = new HashMap<>();
		exMap.put("idx", "0");
		exMap.put("pay", "0");
		exMap.put("ct", "");
		exMap.put("td", "");
		exMap.put("et", "");
		exMap.put("def", "1");
		exMap.put("idfa", "");
		exMap.put("gps", "");
		exMap.put("ref", "");
		exMap.put("suuid", sUUID);
		exMap.put("isad", "0");
		exMap.put("cpid", cpid);
		exMap.put("fpa", rcm.getFpa());
		exMap.put("fpn", rcm.getFpn());
		exMap.put("fpid", rcm.getFpid());
		exMap.put("url", url);
		exMap.put("cpn", cpn);
		exMap.put("vid", vid);
		exMap.put("act", "aplay");
		exMap.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");



		// Platform pt is "0" here, unlike "5" for reportArtVV and "4" for reportActVV.
		Statistics.reportVodVV(new VodParams.Builder(
				mContext,
				rcm.isDebug())
				.setUUID(UserInfoManager.getInstance().getUid())
				.setUrl(url)
				.setAp(ap)
				.setPt("0")
				.setPay(rcm.getPay())
				.setFpid(rcm.getFpid())
				.setFpn(rcm.getFpn())
				.setChannel(rcm.getChannel())
				.setDefinition(rcm.getDefinition())
				.setImei(rcm.getImei())
				.setBid(rcm.getBid())
				.setDid(rcm.getDid())
				.setGuid(rcm.getGuid())
				.setTime(rcm.getTime())
				.setNetworkType(rcm.getNetworkType())
				.setSver(rcm.getSver())
				.setSid(rcm.getSid())
				.setMf(rcm.getMf())
				.setMod(rcm.getMod())
				.setPay(rcm.getPay())
				.setAver(rcm.getAver())
				.setWatchType(rcm.getWatchType())
				.setVid(vid)
				.setCdnIP(cdnIp)
				.setPlid(rcm.getPlid())
				.setCid(rcm.getCid())
				.setBdid(rcm.getBdid())
				.setBsid(rcm.getBsid())
				.setCpn(cpn)
				.setAct("aplay")
                .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
                .setUvip(UserInfoManager.getInstance().isVip() ? "1" : "0")
				.setExtraMap(exMap)
				.build());
    }

    // 直播 VV 上报
	public void reportArtVV(String url, String liveId) {

		// Replaces the shared session id, so a heartbeat started after this links to this live VV.
		sUUID = java.util.UUID.randomUUID().toString();
		ReportConfigManager rcm = ReportConfigManager.getInstance();
		Map<String, String> exMap = new HashMap<>();
		exMap.put("td", "");
		exMap.put("et", "");
		exMap.put("gps", "");
		exMap.put("suuid", sUUID);
		exMap.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
		String ap = TextUtils.isEmpty(rcm.getAp()) ? "1" : rcm.getAp();
		exMap.put("ap", ap);
		exMap.put("aid", liveId);
		exMap.put("act", "aplay");
		exMap.put("fpa", rcm.getFpa());
		exMap.put("fpn", rcm.getFpn());
		exMap.put("fpid", rcm.getFpid());

		
		
		// liveId fills both lid and liveID; the guid, url and isdebug parameters are excluded from
		// the sent record.
		Statistics.reportActVV(new ArtParams.Builder(
				mContext,
				rcm.isDebug())
				.setUUID(UserInfoManager.getInstance().getUid())
				.setUrl(url)
				.setIdx(rcm.getIdx())
				.setAp(ap)
				.setPt("5")
				.setPay(rcm.getPay())
				.setFpid(rcm.getFpid())
				.setFpn(rcm.getFpn())
				.setChannel(rcm.getChannel())
				.setActiveID(rcm.getActiveID())
				.setCt(rcm.getCt())
				.setLid(liveId)
				.setLiveID(liveId)
				.setDefinition(rcm.getDefinition())
				.setImei(rcm.getImei())
				.setBid(rcm.getBid())
				.setDid(rcm.getDid())
				.setGuid(rcm.getGuid())
				.setTime(rcm.getTime())
				.setNetworkType(rcm.getNetworkType())
				.setSver(rcm.getSver())
				.setSid(rcm.getSid())
				.setMf(rcm.getMf())
				.setMod(rcm.getMod())
				.setPay(rcm.getPay())
				.setAver(rcm.getAver())
				.setPver(rcm.getPver())
				.setAct("aplay")
				.setExtraMap(exMap)
				.excludeParam("guid")
				.excludeParam("url")
				.excludeParam("isdebug")
                .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
				.setExtraMap(exMap)
				.build());
	}

    // 直播播放 VV 上报
	public void reportActVV(String url, String play_id, String liveId, boolean isPay, String definition) {
        // New session id for this playback; reportHeaderActVV picks it up for the heartbeat that
        // follows.
        sUUID = java.util.UUID.randomUUID().toString();
        ReportConfigManager rcm = ReportConfigManager.getInstance();
        Map<String, String> exMap = new HashMap<>();
        exMap.put("td", "");
        exMap.put("et", "");
        exMap.put("gps", "");
		exMap.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
        exMap.put("suuid", sUUID);
			String ap = TextUtils.isEmpty(rcm.getAp()) ? "1" : rcm.getAp();
        exMap.put("ap", ap);
        exMap.put("url", url);
        exMap.put("lid", play_id);
        exMap.put("liveid", liveId);
        exMap.put("pay", isPay ? "1" : "0");
        // A null definition falls back to the configured value; otherwise the name is mapped, e.g.
        // "std" gives "1". The builder gets the same value below.
        exMap.put("def", definition == null ? rcm.getDefinition() : defininationToReportDefValue(definition));
        exMap.put("act", "aplay");
        exMap.put("fpn", rcm.getFpn());
        exMap.put("fpa", rcm.getFpa());
        exMap.put("fpid", rcm.getFpid());

        // pay comes from isPay rather than from the config, unlike reportArtVV.
        Statistics.reportActVV(new ArtParams.Builder(
                mContext,
                rcm.isDebug())
                .setUUID(UserInfoManager.getInstance().getUid())
                .setUrl(url)
                .setIdx(rcm.getIdx())
                .setAp(ap)
                .setPt("4")
                .setPay(isPay ? "1" : "0")
                .setFpid(rcm.getFpid())
                .setFpn(rcm.getFpn())
                .setChannel(rcm.getChannel())
                .setActiveID(rcm.getActiveID())
                .setCt(rcm.getCt())
                .setLid(play_id)
                .setLiveID(liveId)
                .setDefinition(definition == null ? rcm.getDefinition() : defininationToReportDefValue(definition))
                .setImei(rcm.getImei())
                .setBid(rcm.getBid())
                .setDid(rcm.getDid())
                .setGuid(rcm.getGuid())
                .setTime(rcm.getTime())
                .setNetworkType(rcm.getNetworkType())
                .setSver(rcm.getSver())
                .setSid(rcm.getSid())
                .setMf(rcm.getMf())
                .setMod(rcm.getMod())
                .setPay(isPay ? "1" : "0")
                .setAver(rcm.getAver())
                .setPver(rcm.getPver())
                .setAct("aplay")
				.excludeParam("guid")
				.excludeParam("url")
                .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
				.excludeParam("isdebug")
				.setExtraMap(exMap)
                .build());

    }

	/**
	 * Uses mCallback, whose handlers do nothing, so the response and any failure are not looked
	 * at; the current time is passed as the last argument.
	 */
	public void get(String url, Map<String, Object> params) {
		MaxHttpTaskManager.get(url, params, null, mCallback, System.currentTimeMillis());
	}
	public void post(String url, Map<String, Object> params) {
		MaxHttpTaskManager.post(url, params, null, mCallback, System.currentTimeMillis());
	}

	/**
	 * Forwards the end only while the flag is set, then clears it, so repeated calls reach
	 * Statistics once per start or resume.
	 */
	public void endReportHeaderActVV() {
		if (mActHeartVVRunning) {
			Statistics.endActHeartVV();
			mActHeartVVRunning = false;
		}
	}
	/**
	 * Sets the flag even if no heartbeat was started, so a later end call is always forwarded.
	 */
	public void resumeHeaderActVV(){
		Statistics.resumeActHeartVV();
		mActHeartVVRunning = true;
	}
	/**
	 * Same flag handling as resumeHeaderActVV, through the delayed resume call.
	 */
	public void resumeDelayHeaderActVV(){
		Statistics.resumeDelayActHeartVV();
		mActHeartVVRunning = true;
	}

    /**
     * Starts the periodic heartbeat with the session id stored by the latest VV start; call
     * reportActVV or reportArtVV first, or the id is null or belongs to an earlier session.
     */
    public void reportHeaderActVV(String play_id, String liveId, String url, String pt, boolean isPay, String definition) {
        ReportConfigManager rcm = ReportConfigManager.getInstance();

        Map<String, String> exMap = new HashMap<>();
        // The mapped def goes only into the extra map; the builder below always takes the
        // configured definition.
        if (definition != null) {
            exMap.put("def", defininationToReportDefValue(definition));
        }
        exMap.put("td", "");
        exMap.put("et", "");
		exMap.put("gps", "");
		exMap.put("suuid", sUUID);
        exMap.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
		exMap.put("lid", play_id);
        exMap.put("liveid", liveId);
		exMap.put("pt", pt);
        exMap.put("pay", isPay ? "1" : "0");
        exMap.put("act", "heartbeat");
        exMap.put("fpn", rcm.getFpn());
        exMap.put("fpa", rcm.getFpa());
        exMap.put("fpid", rcm.getFpid());

		String ap = TextUtils.isEmpty(rcm.getAp()) ? "1" : rcm.getAp();
        Statistics.startActHeartVV(new ArtParams.Builder(mContext, rcm.isDebug())
				.setChannel(rcm.getChannel())
				.setUUID(UserInfoManager.getInstance().getUid())
				.setUrl(url)
				.setIdx(rcm.getIdx())
				.setAp(ap)
				.setPt(pt)
                .setPay(isPay ? "1" : "0")
                .setFpid(rcm.getFpid())
                .setFpn(rcm.getFpn())
				.setActiveID(rcm.getActiveID())
				.setCt(rcm.getCt())
				.setLid(play_id)
                .setLiveID(liveId)
				.setDefinition(rcm.getDefinition())
                .setImei(rcm.getImei())
				.setBid(rcm.getBid())
				.setDid(rcm.getDid())
				.setGuid(rcm.getGuid())
				.setTime(rcm.getTime())
				.setNetworkType(rcm.getNetworkType())
				.setSver(rcm.getSver())
				.setSid(rcm.getSid())
                .setMf(rcm.getMf())
                .setMod(rcm.getMod())
                .setPay(isPay ? "1" : "0")
                .setAver(rcm.getAver())
                .setPver(rcm.getPver())
				.setAct("heartbeat")
                .setExtraMap(exMap)
                .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
				.excludeParam("guid")
				.excludeParam("url")
				.excludeParam("isdebug")
                .build());

		// Set after the start call so endReportHeaderActVV will forward the stop.
		mActHeartVVRunning = true;
    }

	  /**
	   * Reports a page view, then passes actKey and pt to the config manager; that update runs
	   * after build(), so this report carries the values read before it.
	   */
	  public void reportPVS(String cid,String cpid,String cpn,String pt,String actKey){
        //判断是否横屏,如果是横屏就是全屏播放
        Configuration configuration_pvs = AppInfoManager.getInstance().getApp().getResources().getConfiguration();

        // Landscape counts as full screen; portrait and undefined orientations report "0".
        int mode22 = configuration_pvs.orientation;
        int fullscreen = 0;
        if(mode22 == Configuration.ORIENTATION_LANDSCAPE){
        	fullscreen = 1;
        }
      	ReportConfigManager rcm = ReportConfigManager.getInstance();

        // fpa is sent only when pt is present; an empty pt sends an empty fpa.
        String fpa = TextUtils.isEmpty(pt) ? "" : rcm.getFpa();
        Statistics.reportPVS(new PVSParams.Builder(mContext)
	        .set(AV, rcm.getAver())
	        .set(CH, rcm.getChannel())
	        .set(CID, cid)
	        .set(CPID, cpid)
	        .set(CPN, cpn)
	        .set(DID, rcm.getDid())
	        .set(FPN, DataBridgeProxy.getInstance().getPvFpn())
	        .set(MD, Build.MODEL)
	        .set(MF, Build.MANUFACTURER)
	        .set(NT, rcm.getNetworkType())
	        .set(PLID, rcm.getPlid())
	        .set(SID, rcm.getSid())
	        .set(SV, "aphone-" + Build.VERSION.RELEASE)
	        .set(TST, rcm.isDebug() ? "1" : "0")
	        .set(UUID, UserInfoManager.getInstance().getUid())
	        .set(CMA, "")
	        .set(FTL, rcm.getFtl())
	        .set(FPA, fpa)
	        .set(FPID, DataBridgeProxy.getInstance().getPvFpid())
	        .set(CTL, "")
	        .set(PT, pt)
	        .set(FPT, DataBridgeProxy.getInstance().getPvFpt())
	        .set(BDID, rcm.getBdid())
	        .set(BSID, rcm.getBsid())
	        .set(RUNSID, rcm.getRunSid())
            .set(UVIP, UserInfoManager.getInstance().isVip() ? "1" : "0")
            .set(GPS, rcm.getGPS())
            .set(GUID, rcm.getGuid())
            .setVersion(ReportConfigManager.getInstance().getAver())
            .addExtraValue("stid",ReportConfigManager.getInstance().getStid())
	        .addExtraValue("isfull", fullscreen == 0 ? "0" : "1")
            .setAbroad(!"0".equals(DataBridgeProxy.getInstance().getAbroad()))
	        .build()
        );

        // Any fields this update changes show up in the next PVS report, not in this one.
        ReportConfigManager.getInstance().updataFromModule(actKey, pt,"");
	}

    /**
     * Joins detail fields with common properties (default headers, uid, login state, local IP) and
     * hands them to the log service as one action.
     */
    public void reportPlayAction(String action, String lid, String realUrl, String pt, String playId, int pie) {
		Map<String, Object> result = PlayActionParams.getDetail(lid, realUrl, pt, pie, playId);
		Map<String, Object> properties = PlayActionParams.getProperties(HttpTaskManager.getDefaultHeader(),
                UserInfoManager.getInstance().getUid(), UserInfoManager.getInstance().isLogin(), LocalIpMananger.getInstance().getLocalIp());
        PlayActionParams params = new PlayActionParams(action, result, properties);
		LogService.startLogActionService(mContext, params);
	}
	/**
	 * Same properties as reportPlayAction, but the caller supplies the detail map and the action
	 * name is fixed.
	 */
	public void reportLivePlayerAction(Map<String, Object> infor) {
		Map<String, Object> pp = PlayActionParams.getProperties(HttpTaskManager.getDefaultHeader(),
				UserInfoManager.getInstance().getUid(), UserInfoManager.getInstance().isLogin(), LocalIpMananger.getInstance().getLocalIp());
		PlayActionParams p = new PlayActionParams("liveplayer", infor, pp);
		LogService.startLogActionService(mContext, p);
	}

	/**
	 * Turns a schema URI into a page-view log event whose action name and parameters come from the
	 * URI.
	 */
	public void reportSchemaAction(String path) {
		Uri schemaUri = Uri.parse(path);
		String action;
		// No path: the host is the action. Host "mglive" with a path: the path with every "/"
		// removed, e.g. "/live/room" gives "liveroom". Any other host with a path: the host.
		if(TextUtils.isEmpty(schemaUri.getPath())) {
			action = schemaUri.getHost();
		} else if(TextUtils.equals(schemaUri.getHost(),"mglive")) {
			action = schemaUri.getPath()
					.replace("/","");
		} else {
			action = schemaUri.getHost();
		}
		Map<String, String> params = new HashMap<>();

		Set<String> queryNames = schemaUri.getQueryParameterNames();
		if (queryNames != null && !queryNames.isEmpty()) {
			// getQueryParameter returns the first value, so a repeated query name keeps only its
			// first value.
			for (String queryName : queryNames) {
				params.put(queryName, schemaUri.getQueryParameter(queryName));
			}
		}
		Map<String, String> properties = new HashMap<>();
		properties.put("appKey", "YOUR_APP_KEY");
		properties.put("appVersion", AppUtils.getAppVersionName(mContext));
		properties.put("osVersion", DeviceInfoUtil.getOSVersion());
		properties.put("device", DeviceInfoUtil.getDevice());
		properties.put("client_ip", MaxPreference.App.getUserLocalIp());
		properties.put("osType","1");
		properties.put("uuid",UserInfoManager.getInstance().getUid());
		// Default headers are merged last, so a header with the same name as a key above replaces
		// that value.
		Map<String, String> tmp = HttpTaskManager.getDefaultHeader();
		if(tmp!=null) {
			properties.putAll(tmp);
		}
		Map<String, String> extData = new HashMap<>();
		extData.put("isLogin",UserInfoManager.getInstance().isLogin() ? "1" : "0");
		extData.put("time", System.currentTimeMillis()+"");
		extData.put("event", "pageview");
		LogService.startLogSchemaActionService(mContext, SchemaParams.create(action,params,properties, extData));
	}

	/**
	 * Builds the same properties and page-view data as reportSchemaAction, but with the fixed
	 * action "hjplayer" and no parameters.
	 */
	public void reportHJPlayer() {
		Map<String, String> params = new HashMap<>();
		Map<String, String> properties = new HashMap<>();
		properties.put("appKey", "YOUR_APP_KEY");
		properties.put("appVersion", AppUtils.getAppVersionName(mContext));
		properties.put("osVersion", DeviceInfoUtil.getOSVersion());
		properties.put("device", DeviceInfoUtil.getDevice());
		properties.put("client_ip", MaxPreference.App.getUserLocalIp());
		properties.put("osType","1");
		properties.put("uuid",UserInfoManager.getInstance().getUid());
		Map<String, String> tmp = HttpTaskManager.getDefaultHeader();
		if(tmp!=null) {
			properties.putAll(tmp);
		}
		Map<String, String> extData = new HashMap<>();
		extData.put("isLogin",UserInfoManager.getInstance().isLogin() ? "1" : "0");
		extData.put("time", System.currentTimeMillis()+"");
		extData.put("event", "pageview");
		LogService.startLogSchemaActionService(mContext, SchemaParams.create("hjplayer",params,properties, extData));
	}

	/**
	 * properties must not be null. uid and token are filled only when missing, with empty strings
	 * when no user info is loaded; client_ip is always overwritten.
	 */
	public void reportRespondAction(Map<String, Object> result, Map<String, Object> properties) {
		if(!properties.containsKey("uid")) {
			if(UserInfoManager.getInstance().getUserInfo()!=null) {
				properties.put("uid", UserInfoManager.getInstance().getUid());
			} else {
				properties.put("uid", "");
			}
		}
		if(!properties.containsKey("token")) {
			if(UserInfoManager.getInstance().getUserInfo()!=null) {
				properties.put("token", UserInfoManager.getInstance().getToken());
			} else {
				properties.put("token", "");
			}
		}


		properties.put("client_ip", MaxPreference.App.getUserLocalIp());

		// Sent under the "apierr" tag; reportCrashAction sends the same shape under "crash".
		ApiErrParams params = new ApiErrParams("apierr",result, properties);
		LogService.startErrorActionService(mContext, params);
	}
	/**
	 * Same filling rules as reportRespondAction; properties must not be null.
	 */
	public void reportCrashAction(Map<String, Object> result, Map<String, Object> properties) {
		if(!properties.containsKey("uid")) {
			if(UserInfoManager.getInstance().getUserInfo()!=null) {
				properties.put("uid", UserInfoManager.getInstance().getUid());
			} else {
				properties.put("uid", "");
			}
		}
		if(!properties.containsKey("token")) {
			if(UserInfoManager.getInstance().getUserInfo()!=null) {
				properties.put("token", UserInfoManager.getInstance().getToken());
			} else {
				properties.put("token", "");
			}
		}

		properties.put("client_ip", MaxPreference.App.getUserLocalIp());
		ApiErrParams params = new ApiErrParams("crash",result, properties);
		LogService.startErrorActionService(mContext, params);
	}
	/**
	 * Null maps are replaced with empty ones, but exception must not be null because its code and
	 * message are read at once.
	 */
	public void reportClientAction(MaxException exception, Map<String, Object> result, Map<String, Object> properties) {
		if(result==null) {result = new HashMap<>();}
		if(properties==null) {properties = new HashMap<>();}
		result.put("err_code", exception.getCode());
		result.put("err_msg", exception.getMsg());
		// uid and token are filled only into a non-empty properties map; when the map arrives
		// empty or null it leaves with client_ip alone.
		if(!properties.isEmpty()) {
			if(!properties.containsKey("uid")) {
				if(UserInfoManager.getInstance().getUserInfo()!=null) {
					properties.put("uid", UserInfoManager.getInstance().getUid());
				} else {
					properties.put("uid", "");
				}
			}
			if(!properties.containsKey("token")) {
				if(UserInfoManager.getInstance().getUserInfo()!=null) {
					properties.put("token", UserInfoManager.getInstance().getToken());
				} else {
					properties.put("token", "");
				}
			}
		}

		properties.put("client_ip", MaxPreference.App.getUserLocalIp());
		ClientErrParams params = new ClientErrParams(result, properties);
		LogService.startErrorActionService(mContext, params);
	}

    // 0：无网络，1：wifi，2：3g，3：4g，4：2g，5：其它网络
    private String getNetworkType() {
        // Example: "LTE" gives "3", "WIFI" gives "1". An empty result or "NONETWORK" gives "0",
        // and any unlisted name gives "5".
        String type = NetworkUtils.getCurrentNetworkType(mContext);
        if(TextUtils.isEmpty(type)) {
            return "0";
        }
        if(type.equals("2G")) {
            return "4";
        } else if(type.equals("3G")) {
            return "2";
        } else if(type.equals("LTE")) {
            return "3";
        } else if(type.equals("WIFI")) {
            return "1";
        } else if(type.equals("NONETWORK")) {
            return "0";
        } else {
            return "5";
        }
    }

    private String getSystemVersion() {
        // Tablets get "apad-" and phones "aphone-" before the release number, e.g. "aphone-9";
        // report and reportPVS build the phone form inline.
        boolean isTablet = DeviceUtils.isTablet(mContext);
        String version = Build.VERSION.RELEASE;
        return (isTablet ? "apad-" : "aphone-") + version;
    }

	/**
	 * Shared by get and post; its success and failure handlers are empty and innerPaser returns
	 * null, so no response reaches any caller.
	 */
	private final BaseCallback mCallback = new BaseCallback() {
		@Override
		public void onSuccess(RespResult result, ResultModel model) {
		}

		@Override
		protected Object innerPaser(final String data, ResultModel model) throws MaxException {
			return null;
		}

		@Override
		public void onFailure(RespResult result, MaxException e) {
		}
	};

}
