/*
 * Sends statistics through a lazily created singleton that owns two request builders: one on
 * AsyncTask.SERIAL_EXECUTOR for normal priority and one on THREAD_POOL_EXECUTOR for high priority,
 * with getTasker choosing between them. Each send method packs its payload into HttpParams and
 * fires a silent request whose callbacks do nothing, so responses and errors are never acted on.
 * The deprecated overloads and postByParams always use the normal builder.
 */
package com.talvibex.reconfiguration.statistic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.imgo.ContextProvider;
import com.rallerel.imgo.util.LogUtils;
import com.talvibex.utils.GHMapUtils;
import com.cyvenor.task.HttpRequestBuilder;
import com.cyvenor.task.TaskExecutor;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.util.HashMap;
import java.util.Map;

public class GHStatisticsReport {
	
	
	 private HttpRequestBuilder mTaskStarter;
	 private HttpRequestBuilder mHighTaskStarter;

	 private static final String tag = "detailStatistic";
	
	 private static GHStatisticsReport  mNormalStatisticsReport;

	 private static final String TAG = "sdk-up";
	 
	 private static final int DEFAULT_INDEX = 0;
	 
	 private static final int FIRST_DELAY_TIME = 1000*10;
	 
	 private static final int MORE_DELAY_TIME = 1000*30;
	
	// 连接超时时间
	private static final int TIMEOUT = 10 * 1000;

	 /**
	  * The first call creates the instance with ContextProvider's context; every later call
	  * returns that same object and its two builders.
	  */
	 public static GHStatisticsReport getInstance()
	 {
		 if(mNormalStatisticsReport == null)
		 {
			 mNormalStatisticsReport = new GHStatisticsReport(ContextProvider.getContext());
		 }
		 return mNormalStatisticsReport;
	 }
	 
	 private GHStatisticsReport(Context context)
	 {

        // The serial executor runs queued tasks one at a time in submission order, so
        // normal-priority reports go out in sequence, while the thread-pool builder below lets
        // high-priority reports run at the same time.
        TaskExecutor poolExecutor = new TaskExecutor(AsyncTask.SERIAL_EXECUTOR, false) ;
        mTaskStarter = new HttpRequestBuilder(context, poolExecutor, null);

		TaskExecutor threadPoolExecutor = new TaskExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false) ;
		mHighTaskStarter = new HttpRequestBuilder(context, threadPoolExecutor, null);
	 }
	 private String getURL(int index) 
	 {

		 return null;
	 }

	/**
	 *@Note: the method is deprecated!
	 *原始数据上报
	 * @param url 上报的URL
	 * @param json 上报的json串
	 */
	@Deprecated
	public void postRawData(String url, String json){
		LogUtils.d(TAG, "===postRawData======= json:" + json);
		// A null payload, or one of 50 characters or fewer, is dropped without sending; for
		// example, a 40-character json sends nothing, while a 51-character one is posted.
		if(json != null && json.length() > 50){
			//设置header参数
			Map<String, String> head = new HashMap<String, String>();
			// The JSON string travels as the raw body with a text/plain content type, not as form
			// fields.
			head.put("Content-Type", "text/plain");
			HttpParams mHttpParams = new HttpParams();
			mHttpParams.putParams(head, HttpParams.Type.HEADER);
			//设置body参数
			mHttpParams.setBodyJson(json);
			
			// Always uses the serial, normal-priority builder.
			getTasker(false).setSilent(true).post().request(url, mHttpParams, new HttpCallBack<String>() {

				@Override
				public void success(String result) {
				}
				@Override
				public void previewCache(String cache) {
				}
			});	
		}
		
	}

	/**
	 *
	 * 原始数据上报，并指定是否高优先级
	 * @param url
	 * @param json
	 * @param isHighPriority
     */
	public void postRawData(String url, String json, boolean isHighPriority){
		LogUtils.d(TAG, "===postRawData======= json:" + json);
		// Uses the same 50-character threshold and plain-text body as the deprecated overload;
		// isHighPriority only picks the builder.
		if(json != null && json.length() > 50){
			//设置header参数
			Map<String, String> head = new HashMap<String, String>();
			head.put("Content-Type", "text/plain");
			HttpParams mHttpParams = new HttpParams();
			mHttpParams.putParams(head, HttpParams.Type.HEADER);
			//设置body参数
			mHttpParams.setBodyJson(json);

			// Uses an explicit POST, like the deprecated overload.
			getTasker(isHighPriority).setSilent(true).post().request(url, mHttpParams, new HttpCallBack<String>() {

				@Override
				public void success(String result) {
				}
				@Override
				public void previewCache(String cache) {
				}
			});
		}

	}

	/***
	 * 发送统计事件
	 * @param host 上报的URL
	 * @param params 上报参数
     */

	public void postByParams(String host, RequestParams params){
		LogUtils.i(TAG, "url=" + host + "**********params=" + params);
		final String url = host;
		Map<String, String> hashMap = params.getParamsMap();
		LogUtils.i(TAG, "hashMap:**************" + hashMap);

		// Nothing is sent when GHMapUtils.isEmpty reports the map as empty. The host is not
		// checked here.
		if(GHMapUtils.isEmpty(hashMap)){
			return;
		}
		HttpParams mHttpParams = new HttpParams();
		// Params go into the POST body as fields and are sent on the normal builder, with TIMEOUT
		// (10 * 1000 = 10000) passed as the timeout.
		mHttpParams.putParams(hashMap, HttpParams.Type.BODY);
		LogUtils.i(TAG, "==============================TastkStarter*************************:" + getTasker(false));
		//添加统计的url 和 参数
		getTasker(false).setSilent(true).post().setTimeout(TIMEOUT).request(url, mHttpParams, new HttpCallBack<String>() {

			@Override
			public void success(String resp) {

			}

			@Override
			public void previewCache(String result) {

			}
		});


	};


	/**
	 * 根据参数，以get方式上报
	 * @param host
	 * @param params
	 */
	@Deprecated
	public void getByParams(String host, RequestParams params) {
		final String url = host;
		Log.d(tag, "getByParams, url = " + url);
		Map<String, String> hashMap = params.getParamsMap();
		// TextUtils.isEmpty treats a null url and a zero-length url alike, so either one skips the
		// report, as does an empty map.
		if(GHMapUtils.isEmpty(hashMap) || TextUtils.isEmpty(url)){
			Log.d(tag, "getByParams return, url = " + url);
			return;
		}
		HttpParams mHttpParams = new HttpParams();
		// No post() call and no parameter type are given, so the request uses the builder's
		// default method and the default parameter type.
		mHttpParams.putParams(hashMap);
		getTasker(false).setSilent(true).request(url, mHttpParams, new HttpCallBack<String>() {

			@Override
			public void success(String response) {
			}
			@Override
			public void previewCache(String cache) {
			}
		});
	}

	/**
	 * 根据参数，以get方式上报，添加isHighPriority参数
	 * @param host
	 * @param params
	 */
	public void getByParams(String host, RequestParams params, boolean isHighPriority) {
		final String url = host;
		Map<String, String> hashMap = params.getParamsMap();
		if(GHMapUtils.isEmpty(hashMap) || TextUtils.isEmpty(url)){
			return;
		}
		HttpParams mHttpParams = new HttpParams();
		mHttpParams.putParams(hashMap);
		getTasker(isHighPriority).setSilent(true).request(url, mHttpParams, new HttpCallBack<String>() {

			@Override
			public void success(String response) {
			}
			@Override
			public void previewCache(String cache) {
			}
		});
	}

	/**
	 * true selects the thread-pool builder, false the serial one.
	 */
	private HttpRequestBuilder getTasker(boolean isHighPriority){
		return isHighPriority ? mHighTaskStarter : mTaskStarter;
	}

}
