/*
 * Callbacks for ad loading results: a VASTModel when ready, a VASTBootModel for a boot ad, a
 * second-request notice, or an error with its cause and request URL.
 */
package com.rallerel.imgo.vast;

import com.rallerel.imgo.vast.model.VASTBootModel;
import com.rallerel.imgo.vast.model.VASTModel;

/** VAST广告加载监听器 */
public interface VASTGetListener {

	/**
	 * 广告加载完成
	 */
	public void vastReady(VASTModel vastModel);

	public void bootAdReady(VASTBootModel vastModel);
	
	/**
	 * 二次广告请求
	 */
	public void onSecondRequest();

	/**
	 * 广告加载发生错误
	 */
	public void vastError(int errorType, String errorMsg, Throwable warpThrowable, String requestUrl, String REQUEST_PARAM_KEY);

}
