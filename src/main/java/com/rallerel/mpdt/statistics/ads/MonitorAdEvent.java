/*
 * Reports the result of an ad request as a POST. postAdResultData builds fresh parameters on every
 * call from device, network and app info. To these it adds the caller's session, URL, video,
 * definition, bitrate, fragment length, location, media id and request result. An error code is
 * added only when the caller passes a nonzero code. Instances come only through createEvent.
 */
package com.rallerel.mpdt.statistics.ads;

import android.content.Context;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class MonitorAdEvent extends BaseDataEvent {

	public static final String ERROR_VIDEO_ERROR_PRE = "50.";
	/**
	 * An errorCode equal to this value means no code field is sent.
	 */
	public static final int AD_OK_DEFAULT = 0;	//广告默认成功
	
	public static final String PREF_MONITOR_ROOT_AD_SESSION_ID = "pref_monitor_root_ad_session_id";
	
	/**
	 * Values for the requestResult argument, which is sent as req.
	 */
	public static final String REQ_SUC = "0";
	public static final String REQ_FAIL = "1";
	private static final String MF = "mf";
	private static final String MOD = "mod";
	private static final String PF = "pf";
	private static final String NET = "net";
	private static final String VIDEO_ID = "v";	//videoId
	private static final String SI = "si";	//sessionId
	private static final String DEVICE_ID = "d";
	private static final String OS = "os";
	private static final String UUID = "u";
	private static final String APP = "app";
	private static final String TS = "ts";
	private static final String TY = "ty";	//事件,广告事件"e"
	private static final String UR = "ur";	//url地址
	private static final String CI = "ci";	//视频清晰度
	private static final String BITRATE = "b";	//ci对应的码率
	private static final String RS = "rs";	//广告切片时长
	private static final String LOCATION = "l";	//地区
	private static final String TD = "td";	//article videoId
	private static final String REQ = "req";	//请求结果
	private static final String CODE = "code";	//错误码
	
	public static final String OTHER_AD_PLAYER_ID = "3";

	public static MonitorAdEvent createEvent(Context context) {
		return new MonitorAdEvent(context);
	}
	
	private MonitorAdEvent(Context context) {
		super(context);
		this.context = context;
	}
	
	public void postAdResultData(String sessionId, String url, String videoId, String definition,
			String bitrate, String fragmentTime, String location, String mediaId, String requestResult, int errorCode) {
		// A new parameter set per call, so nothing carries over between reports.
		RequestParams params = new RequestParams();
		params.put(PF, "010101");
		params.put(DEVICE_ID, AppBaseInfoUtil.getDeviceId());
		params.put(UUID, AppBaseInfoUtil.getUUId());
		params.put(NET, NetworkUtil.getNetwork());
		params.put(OS, AppBaseInfoUtil.getOsVersionWithAphone());
		// The app version uses the global P2P flag rather than a caller argument.
		params.put(APP, AppBaseInfoUtil.getVersionNameByTablet(Constants.YF_P2P_OPEN));
		params.put(MF, AppBaseInfoUtil.getMf());
		params.put(MOD, AppBaseInfoUtil.getModel());
		// Seconds rather than milliseconds, e.g. 12345678 ms becomes 12345.
		params.put(TS, System.currentTimeMillis() / 1_000);
		params.put(SI, sessionId);
		params.put(TY, "e");
		params.put(UR, url);
		params.put(VIDEO_ID, videoId);
		params.put(CI, definition);
		params.put(BITRATE, bitrate);
		params.put(RS, fragmentTime);
		params.put(LOCATION, location);
		params.put(TD, mediaId);
		params.put(REQ, requestResult);	//请求结果,请求成功传0，失败传1

		// Any nonzero code is sent with the prefix, e.g. 404 becomes "50.404"; zero leaves code
		// out.
		if (errorCode != AD_OK_DEFAULT) {
		    String stringErrorCode = Integer.toString(errorCode);
			params.put(CODE, ERROR_VIDEO_ERROR_PRE + stringErrorCode);
		}

		// Sent through the reporter inherited from BaseDataEvent.
		mReporter.postByParams("http://ad-log.example/v1/t", params);
	}
	
}
