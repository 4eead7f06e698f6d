/*
 * Abstract base for API calls sent through a Volley RequestQueue. The constructor chooses the
 * static BASE_URL from a stored debug flag and gets the cache and timing managers.
 * excuteVolleyRequest builds an ImgoRequest with the parameters, optional headers, timeout, saved
 * session id and a caller tag, then adds it to mQueue. mQueue starts as null and is not assigned
 * here; while it stays null, only listener.onFinish runs. On success, timing is recorded and the
 * response is routed by the superclass of pClazz to one of the abstract hooks that subclasses
 * implement. Errors reach onNetReqFail with the HTTP status, and cancelRequest cancels by the same
 * tag.
 */
package com.rallerel.imgo.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.imgo.ImgoRequest;
import com.android.volley.imgo.ImgoResponse;
import com.rallerel.imgo.cache.BaseCacheManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.callback.BaseRequestListener;
import com.rallerel.imgo.network.entity.APITimeMark;
import com.rallerel.imgo.network.entity.CompatibleJsonEntity;
import com.rallerel.imgo.network.entity.JsonEntity;
import com.rallerel.imgo.network.statistics.CTimeMarkManager;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.cyvenor.json.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class BaseNetRequester {
	/**
	 * Simple name of the runtime subclass, used in log output.
	 */
	protected final String TAG = getClass().getSimpleName();
	public static final String VOLLEY_TAG = "imgo_volley_tag";
	/* 线上环境和测试环境 */
	public static String BASE_URL = "http://mobile.api.video.example";
	
	/**
	 * Reporter for failure statistics, set through setNetworkInfoReport and kept for subclasses.
	 */
	public interface NetworkInfoReport {
		void onFailed(ImgoErrorStatisticsData report);
	}

	protected BaseCacheManager mCacheManager;

	protected CTimeMarkManager mCTimeMarkManager;

	protected Context mContext;
	
	private boolean isDebug = false;
	protected NetworkInfoReport mNetworkInfoReport;
	
	protected RequestQueue mQueue = null;

	/**
	 * BASE_URL is static, so every construction rewrites it for all requesters: the test host when
	 * the stored debug boolean is true, and the production host otherwise.
	 */
	public BaseNetRequester(Context pContext) {
		super();
		this.mContext = pContext;
		mCacheManager = BaseCacheManager.getManager(pContext);
		mCTimeMarkManager = CTimeMarkManager.getManager(pContext);
		isDebug = PreferencesUtil.getBoolean("TAG_D",false);
		if(isDebug) {
			BASE_URL = "http://mobiletest.api.video.example";
		}else {
			BASE_URL = "http://mobile.api.video.example";
		}
	}

	protected abstract <T extends JsonEntity> void onNetReqSuccess(ImgoRequest response, boolean isCache,
			ImgoResponse object, String realUrl, RequestParams params, Class<T> pClazz, BaseRequestListener listener);

	/**
	 * No-op default. It is used when pClazz is null or when its superclass matches none of the
	 * typed hooks.
	 */
	protected void onNetReqSuccess(ImgoResponse object, BaseRequestListener listener) {
		
	}


	/**
	 * statusCode is 0 when the error carried no network response.
	 */
	protected abstract void onNetReqFail(Request request, String realUrl, RequestParams params, int statusCode, Throwable error, BaseRequestListener listener);


	protected void onNetReqFail(Throwable error, BaseRequestListener listener) {
	}

	protected abstract <T> void onNetReqSuccessNoTmp(ImgoRequest reponse, boolean isCache,
			ImgoResponse object, String url, RequestParams params, Class<T> pClazz, BaseRequestListener listener);
	
	protected abstract <T extends CompatibleJsonEntity> void onNetReqSuccessCompatible(ImgoRequest response, boolean isCache,
			ImgoResponse object, String realUrl, RequestParams params, Class<T> pClazz, BaseRequestListener listener);
	

	/**
	 * fromWhere becomes the request tag used by cancelRequest. isCache is only passed on to the
	 * success hooks. timeoutMs and retry go to setTimeoutMs.
	 */
	protected void excuteVolleyRequest(
							String fromWhere,
							boolean isGetRequest,
							final boolean isCache,
							final String realUrl,
			                final RequestParams params,
			                final HashMap<String, String> headMap,
			                final Class pClazz,
			                final BaseRequestListener listener, int timeoutMs, int retry) {
		
		// Without a queue, neither a success hook nor a fail hook runs; the listener only gets
		// onFinish.
		if(mQueue == null) {
			LogUtil.e(TAG, "excuteVolleyRequest mQueue null error");
			if(listener != null) {
				listener.onFinish();
			}
			return;
		}
		
		LogUtil.d(TAG, "excuteVolleyRequest - "+realUrl);
		
		Map<String, String> realParams = null;
		// Null params are sent as an empty map.
		if(params == null) {
			realParams = new HashMap<String, String>();
		}else {
			realParams = params.getParamsMap();
		}

		Response.Listener<ImgoResponse> responseListener = new Response.Listener<ImgoResponse>() {
			// Filled by setRequest before the request is queued, so the callbacks can read its
			// timing and final URL.
			private ImgoRequest request;

			@Override
			public void setRequest(Object pRequest) {
				this.request = (ImgoRequest) pRequest;
			}

			@Override
			public void onResponse(ImgoResponse response) {

				LogUtil.d(TAG, "response - code:"+response.statusCode + ", response:"+response.response);
				writeConsumeTimeInfo(realUrl, params, request.getRealTime(), request.getUseTime());

				if(listener != null && this.request != null) {
					listener.setUrl(this.request.getUrl());
				}

				// Routing compares the simple name of pClazz's direct superclass, ignoring case. A
				// class extending JsonEntity goes to the typed hook, one extending
				// CompatibleJsonEntity goes to the compatible hook, and one extending Object
				// directly goes to onNetReqSuccessNoTmp. A class two levels below JsonEntity goes
				// to the no-op default.
				if (pClazz == null) {
					onNetReqSuccess(response, listener);
				}else if(pClazz.getSuperclass().getSimpleName().equalsIgnoreCase(JsonEntity.class.getSimpleName())) {
					onNetReqSuccess(this.request, isCache, response, realUrl, params, pClazz, listener);
				} else if (pClazz.getSuperclass().getSimpleName().equalsIgnoreCase(CompatibleJsonEntity.class.getSimpleName())) {
					onNetReqSuccessCompatible(this.request, isCache, response, realUrl, params, pClazz, listener);
				}else if(pClazz.getSuperclass().getSimpleName().equalsIgnoreCase(Object.class.getSimpleName())) {
					onNetReqSuccessNoTmp(this.request, isCache, response, realUrl, params, pClazz, listener);
				}else {
					onNetReqSuccess(response, listener);
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			private ImgoRequest request;

			@Override
			public void setRequest(Object pRequest) {
				this.request = (ImgoRequest) pRequest;
			}

			@Override
			public void onErrorResponse(VolleyError error) {

				if (error != null) {
					LogUtil.e(TAG,"get error, cuz:" + error.toString());
				}

				// Stays 0 when the error has no network response.
				int httpcode = 0;
				if (error != null && error.networkResponse != null) {
					httpcode = error.networkResponse.statusCode;
				}
				if(listener != null && this.request != null) {
					listener.setUrl(this.request.getUrl());
				}
				onNetReqFail(this.request, realUrl, params, httpcode, error, listener);
			}
		};

		int method = isGetRequest ? Request.Method.GET : Request.Method.POST;
		ImgoRequest request = new ImgoRequest(method, realUrl, realParams, responseListener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
					return headMap == null?super.getHeaders():headMap;
			}
		};
		request.setTimeoutMs(timeoutMs, retry, -1);

		// A session id saved in preferences is attached when one is present.
		String savedCookie = PreferencesUtil.getString("network_sessionId",null);
		if(savedCookie != null) {
			request.setSessionId(savedCookie);
		}

		// These back-references must be set before add, because the callbacks read the request.
		responseListener.setRequest(request);
		errorListener.setRequest(request);
		// The tag lets cancelRequest(fromWhere) cancel this request.
		request.setTag(fromWhere);
		mQueue.add(request);
	}

	/**
	 * Absolute URLs go to DominUrl.toServer unchanged. Relative paths are first appended to
	 * BASE_URL; for example, "/list" becomes BASE_URL + "/list".
	 */
	public String getRealUrl(String url) {

		if (url.startsWith("http://") || url.startsWith("https://")) {
			return DominUrl.toServer(url);
		} else {
			return DominUrl.toServer(BASE_URL + url);
		}
	}

	private String replaceHtmlString(String response) {
		// 匹配<标签>，替换为空字符串
		String splitedString = "<.+?>";
		// The non-greedy pattern removes each tag separately, so "<b>ok</b>" becomes "ok". Because
		// "." does not match a line break, a tag that spans lines is kept.
		Pattern pattern = Pattern.compile(splitedString);
		String newResponse = pattern.matcher(response).replaceAll("");
		return newResponse;
	}

	public void setNetworkInfoReport(NetworkInfoReport report) {
		mNetworkInfoReport = report;
	}
	
	public void setDebug(boolean b) {
	}

	/**
	 * 记录API接口访问毫秒时间，用配置形式过滤，只记录部分API接口时间
	 * 
	 * @param realUrl
	 * @param params
	 * @param addtime
	 * @param usetime
	 */
	protected void writeConsumeTimeInfo(final String realUrl, final RequestParams params, final long addtime, final long usetime) {
		try {
			// Only URLs accepted by isFilted are recorded, and the write runs on a new thread off
			// the response callback.
			if (mCTimeMarkManager.isFilted(realUrl)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						StringBuffer sb = new StringBuffer(realUrl);
						APITimeMark apiTimeMark = new APITimeMark();
						apiTimeMark.setAddtime(addtime);
						apiTimeMark.setUsetime(usetime);
						// The recorded URL is realUrl + "?" + the parameter string, or realUrl +
						// "?" when params is null.
						apiTimeMark.setUrl(sb.append("?").append(params == null ? "" : params.toNoFormatString()).toString());
						StringBuilder json = new StringBuilder("");
						String oldJson = mCTimeMarkManager.readOut(APITimeMark.class);
						// A comma is prepended when readOut already returns text, so successive
						// records are separated by commas.
						if (!StringUtils.isEmpty(oldJson)) {
							json.append(",").append(
									JsonUtil.objectToJsonString(apiTimeMark, APITimeMark.class));
						} else {
							json.append(JsonUtil.objectToJsonString(apiTimeMark, APITimeMark.class));
						}
						mCTimeMarkManager.writeIn(json.toString(), APITimeMark.class);
					}
				}).start();
			}
		} catch (Exception e) {
			// This catches only failures before the thread starts; exceptions inside run are not
			// caught here.
			e.printStackTrace();
		}
	}

	/**
	 * Cancels every queued request tagged with this fromWhere. Nothing happens when there is no
	 * queue.
	 */
	public void cancelRequest(String tag) {
		if (mQueue != null) {
			mQueue.cancelAll(tag);
		}
	}
}
