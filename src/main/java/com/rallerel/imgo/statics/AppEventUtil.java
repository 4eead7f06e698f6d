package com.rallerel.imgo.statics;

import android.content.Context;

import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.mpdt.statistics.ApplicationEvent;

/**
 * Thin wrappers that add the current UUID and channel to each ApplicationEvent call; every method
 * passes the same constant true flag, and ap is forwarded unchanged.
 */
public class AppEventUtil {
	
	/**
	 * 普通、码流描述
	 */
	public static final int DESC_NORMAL = 1;
	
	/**
	 * 直播、码流描述
	 */
	public static final int DESC_LIVE = 2;
	
	/**
	 * 离线码流描述
	 */
	public static final int DESC_OFFLINE = 3;
	
	/**
	 * 页面启动
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void pvStart(Context context, int ap) {
		// The UUID and channel are read on every call rather than cached, so a login or channel
		// change shows up in the next event.
		ApplicationEvent.pvStart(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
    }
	
	/**
	 * 页面停留
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void pvFirst(Context context, int ap) {
		ApplicationEvent.pvFirst(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * VIP鉴权失败
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void pvAuthFailed(Context context, int ap) {
		ApplicationEvent.pvAuthFailed(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 无权限区分
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void pvNoAuthFailed(Context context, int ap) {
		ApplicationEvent.pvNoAuthFailed(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * VIP鉴权成功
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void pvAuthSuccess(Context context, int ap) {
		ApplicationEvent.pvAuthSuccess(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 视频试看
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void pvPreview(Context context, int ap) {
		ApplicationEvent.pvPreview(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 广告开始播放
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void adStart(Context context, int ap) {
		// The ad events share the ap values of the playback events so they can be grouped by
		// stream type.
		ApplicationEvent.adStart(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 广告结束
	 * @param context
	 * @param type 广告类型+广告是否播放 广告的类型: 00-MPP, 01-DSP, 02-三方	是否播放: 00-不播放, 01-播放
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void adOut(Context context, String type, int ap) {
		// type is a concatenated code, ad type followed by whether it played, e.g. "01" DSP plus
		// "01" played gives "0101".
		ApplicationEvent.adOut(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, type, ap);
	}
	
	/**
	 * 是否开启广告
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void adNeedPlay(Context context, int ap) {
		ApplicationEvent.adNeedPlay(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 广告投放为空
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void adNone(Context context, int ap) {
		ApplicationEvent.adNone(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 广告错误
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void adError(Context context, int ap) {
		ApplicationEvent.adError(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/** 
	 * 广告接口错误
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void adApiError(Context context, int ap) {
		ApplicationEvent.adApiError(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/** 
	 * 广告播放完成
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void adComplete(Context context, int ap) {
		ApplicationEvent.adComplete(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 路由请求开始
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void routerStart(Context context, int ap) {
		// The router events pair a start with success, retry, change or error, so each path needs
		// its own call.
		ApplicationEvent.routerStart(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 路由请求成功
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void routerSuccess(Context context, int ap) {
		ApplicationEvent.routerSuccess(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 路由请求自动重试成功
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void routerRetrySuccess(Context context, int ap) {
		ApplicationEvent.routerRetrySuccess(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 路由请求手动重试成功
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void routerManualRetrySuccess(Context context, int ap) {
		ApplicationEvent.routerManualRetrySuccess(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 路由线路切换成功
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void routerChangeSuccess(Context context, int ap) {
		ApplicationEvent.routerChangeSuccess(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/** 
	 * 路由报错
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void routerError(Context context, int ap) {
		ApplicationEvent.routerError(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 路由请求开始自动重试
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void routerRetry(Context context, int ap) {
		ApplicationEvent.routerRetry(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 路由请求开始线路切换
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void routerChange(Context context, int ap) {
		ApplicationEvent.routerChange(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 路由请求开始手动重试
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void routerManualRetry(Context context, int ap) {
		ApplicationEvent.routerManualRetry(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 重播
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void routerReplay(Context context, int ap) {
		ApplicationEvent.routerReplay(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 播放器请求前cdn
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别 
	 */
	public static void cdnStart(Context context, int ap) {
		// The cdn events follow the same start, success, error pattern.
		ApplicationEvent.cdnStart(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/** 
	 * 播放器请求前cdn成功
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void cdnSuccess(Context context, int ap) {
		ApplicationEvent.cdnSuccess(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}
	
	/**
	 * 播放器请求前cdn失败
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void cdnError(Context context, int ap) {
		ApplicationEvent.cdnError(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}

	/**
	 * p2p 请求开始
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void p2pStart(Context context, int ap) {
		// p2pSucess keeps the spelling of the ApplicationEvent method it calls, so renaming it
		// here alone would break the call.
		ApplicationEvent.p2pStart(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}

	/**
	 * p2p 请求完成
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void p2pSucess(Context context, int ap) {
		ApplicationEvent.p2pSucess(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}

	/**
	 * p2p 请求失败
	 * @param context
	 * @param ap 1: 普通视频、2: 直播、3：离线、4：电台 码流区别
	 */
	public static void p2pError(Context context, int ap) {
		ApplicationEvent.p2pError(context, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, ap);
	}

	
}
