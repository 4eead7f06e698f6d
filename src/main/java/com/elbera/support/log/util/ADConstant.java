/*
 * Shared constants for the ad and log code: server hosts, ad display type codes, load-state codes,
 * preference key names and time units in milliseconds.
 */
package com.elbera.support.log.util;

import android.os.Environment;

public interface ADConstant {
	public static final String HOST = "adapi.example" + "/swad/v1";
	public static final String WSHOST = "adapi.example" + "/swad/v1/ws/xmy?";

	/**
	 * The online and offline log URLs are built from the same value, so both settings point at one
	 * server.
	 */
	public static final String LOG_SERVER_ONLINE_URL = "log.example"
			+ "/v1/";
	public static final String LOG_SERVER_OFFLINE_URL = "log.example"
			+ "/v1/";
	public static final String RES_VERSION = "Android_Res_SDK" + "1.0.5";

	/**
	 * Evaluated once, when the interface is initialized, from the external storage directory;
	 * DIR_DCIM is built on top of it.
	 */
	static final String SDCARD = Environment.getExternalStorageDirectory()
			.toString();

	static final String DIR_DCIM = SDCARD + "/DCIM";

	static final int AD3_VIDEO = 201;
	// 普通 4.0 4pip
	static final int AD4_VIDEO = 202;
	// 聚合广告的PIPIDEO GM IFLY ADEX LP
	static final int AD4PIP_VIDEO = 204;
	//聚合视频 详情页
	static final int AD_VIDEO_DETAIL = 207;
	//自定义图片大图
	static final int AD_CUSTOM_IMAGE = 208;
	// 展示类型：开屏
	static final int AD_SPLASH = 301;

	/**
	 * State codes are plain ints that can be compared directly; 2 and 3 are not assigned here.
	 */
	int STATE_NORMAL = 0; // 初始状态
	int STATE_LOADING = 1;
	int STATE_NONET = 4;
	String SPLASH_FILE_PATH = "splash_file";
	String PREF_GET_UPLOAD_LOG_INTERVAL_TIME = "getUploadTime";
	String PREF_GET_UPLOAD_LOG_CURRENT_TIME = "uploadCurrentTime";
	String PREF_GET_LOG_SWITCHER_INTERVAL_TIME = "getSwitherTime";
	String PREF_GET_UPLOAD_LOG_TYPE = "getUploadType";
	int AD_LOAD_FAIL = 5;
	int AD_LOAD_EMPTY = 6;
	int URLLENTH = 10;

	/**
	 * Each unit multiplies the one before it, so TIME_DAY = 24 × 60 × 60 × 1000 = 86,400,000 ms,
	 * which fits easily in a long.
	 */
	long TIME_SECOND = 1000;
	long TIME_MINUTE = TIME_SECOND * 60;
	long TIME_HOUR = 60 * TIME_MINUTE;
	long TIME_DAY = 24 * TIME_HOUR;
	/**
	 * 游戏试玩接口地址
	 */
	String HOST_PLAY = "playapi.example" + "/play-sdk/api";
	/**
	 * 游戏试玩activity 剩余试玩时间对应预留key
	 */
	public static final String KEY_PLAY_LASTTIME_MINUTE = "试玩剩余1分钟";
}
