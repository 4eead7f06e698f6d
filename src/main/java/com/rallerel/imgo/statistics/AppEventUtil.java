/*
 * Thin wrapper over the big-data ApplicationEvent reporter for player, ad, router, CDN and P2P
 * events. Each instance creates one ApplicationEvent from BaseApplication's context. Every public
 * method forwards to the ApplicationEvent method of the same name. Each call passes the device
 * UUID, the channel, a fixed true flag, the caller's desc code and Constants.YF_OPEN. The class
 * keeps no other state, and it does not enforce any order between events.
 */
package com.rallerel.imgo.statistics;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.ApplicationEvent;

public class AppEventUtil {
	
	/**
	 * Values for the desc argument of every reporting method: 1 ordinary, 2 live, 3 offline, as
	 * the inline labels say.
	 */
	public static final int DESC_NORMAL = 1;//普通
	public static final int DESC_LIVE = 2;//直播
	public static final int DESC_OFFLINE = 3;//离线
	
	/**
	 * Created once in the constructor, never reassigned, and shared by every reporting method.
	 */
	private ApplicationEvent applicationEvent;
	
	public AppEventUtil(){
		// The reporter is built from BaseApplication's static context, so callers never pass a
		// Context in.
		applicationEvent = ApplicationEvent.createEvent(BaseApplication.getContext());
	}
	
	/*
	 * 播放器start
	 */
	public void pvStart(int desc){
		// UUID and channel are read from AppInfoUtil on every call, not cached in the instance, so
		// each report carries whatever those calls return at that moment.
		applicationEvent.pvStart(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 播放器首次start
	 */
	public void pvFirst(int desc){
		applicationEvent.pvFirst(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 鉴权失败
	 */
	public void pvAuthFailed(int desc){
		applicationEvent.pvAuthFailed(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 无鉴权失败
	 */
	public void pvNoAuthFailed(int desc){
		applicationEvent.pvNoAuthFailed(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 鉴权成功
	 */
	public void pvAuthSuccess(int desc){
		applicationEvent.pvAuthSuccess(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 预览
	 */
	public void pvPreview(int desc){
		applicationEvent.pvPreview(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * ad start
	 */
	public void adStart(int desc){
		// Ad events are separate calls; nothing here checks that adStart comes before adOut or
		// adComplete, or that only one of adNeedPlay and adNone is sent.
		applicationEvent.adStart(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * ad end
	 */
	public void adOut(String paddingTime, int desc){
		// The only method with an extra argument: paddingTime is passed through unchanged, between
		// the true flag and desc.
		applicationEvent.adOut(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, paddingTime, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 需要播广告
	 */
	public void adNeedPlay(int desc){
		applicationEvent.adNeedPlay(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 无需播广告
	 */
	public void adNone(int desc){
		applicationEvent.adNone(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 广告url error
	 */
	public void adError(int desc){
		applicationEvent.adError(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 广告接口error
	 */
	public void adApiError(int desc){
		applicationEvent.adApiError(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * 广告播放完毕
	 */
	public void adComplete(int desc){
		applicationEvent.adComplete(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl start
	 */
	public void routerStart(int desc){
		// Router events cover start, success, retry, manual retry, change, error and replay, each
		// as its own call with the same argument pattern; the sequence between them is left to
		// callers.
		applicationEvent.routerStart(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl success
	 */
	public void routerSuccess(int desc){
		applicationEvent.routerSuccess(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl retry success
	 */
	public void routerRetrySuccess(int desc){
		applicationEvent.routerRetrySuccess(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl manual retry success
	 */
	public void routerManualRetrySuccess(int desc){
		applicationEvent.routerManualRetrySuccess(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl change success
	 */
	public void routerChangeSuccess(int desc){
		applicationEvent.routerChangeSuccess(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl error
	 */
	public void routerError(int desc){
		applicationEvent.routerError(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl retry
	 */
	public void routerRetry(int desc){
		applicationEvent.routerRetry(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl change
	 */
	public void routerChange(int desc){
		applicationEvent.routerChange(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl manual retry
	 */
	public void routerManualRetry(int desc){
		applicationEvent.routerManualRetry(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * routerurl replay
	 */
	public void routerReplay(int desc){
		applicationEvent.routerReplay(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * cdn start
	 */
	public void cdnStart(int desc){
		// The CDN and P2P groups mirror each other, with start, success and error calls that
		// forward desc unchanged.
		applicationEvent.cdnStart(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * cdn success
	 */
	public void cdnSuccess(int desc){
		applicationEvent.cdnSuccess(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * cdn error
	 */
	public void cdnError(int desc){
		applicationEvent.cdnError(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * p2p start
	 */
	public void p2pStart(int desc){
		applicationEvent.p2pStart(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * p2p success
	 */
	public void p2pSucess(int desc){
		// The method name keeps the exact spelling of the ApplicationEvent method it forwards to.
		applicationEvent.p2pSucess(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	/*
	 * p2p error
	 */
	public void p2pError(int desc){
		applicationEvent.p2pError(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), true, desc, Constants.YF_OPEN);
	}
	
	

}
