/*
 * Uploads statistics JSON to a log endpoint chosen by a numeric content code. The public entry
 * packs the JSON and the code into a Bundle inside a Message and sends it to a Handler on the main
 * looper, so each request starts on the main thread. The private overload picks the URL, wraps the
 * JSON as a UTF-8 entity and posts it through RequestClient with a 10000 ms timeout. On failure it
 * can reschedule itself with a delay until a depth limit, but OPEN_RETRY is false, so no retry is
 * scheduled.
 */
package com.rallerel.mpdt.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 统计主动上传对象
 *
 */
public class ApplicationUtil {
	private static final String TAG = "app-event";
	public static final int WHAT_APPLICATION_DATA = 1;
	private static final boolean TESTMODE = false;

	/**
	 * The limit check uses >, so depths 0, 1 and 2 are sent: one first attempt plus at most two
	 * retries.
	 */
	private static final int MAX_RETRY_TIME = 2;
	private static final int FIRST_DELAY_TIME = 10000; // 延迟10秒
	private static final int MORE_DELAY_TIME = 30000; // 延迟30秒
	private static final int DEFAULT_INDEX = 0;//默认
	private static final String TEST_URL = "http://203.0.113.10/dispatcher.do";//测试
	private static final String LIVE_URL = "http://live-log.example/dispatcher.do";//直播
	private static final String NOT_LIVE_URL = "http://log.example/dispatcher.do";//非直播
	private static final boolean OPEN_RETRY = false;//是否启用重试机制

	/**
	 * The Handler is bound to the main looper when the class loads, so messages are handled on the
	 * UI thread whichever thread sends them.
	 */
	@SuppressLint("HandlerLeak")
	private static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case WHAT_APPLICATION_DATA:
					Bundle b = (Bundle) msg.obj;

					String json = b.getString("json");
					int desc = b.getInt("desc");
					// Every queued upload starts at depth 0, with retry set by OPEN_RETRY.
					postApplicationData(json, desc, OPEN_RETRY, DEFAULT_INDEX);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * TESTMODE overrides desc. Otherwise only 2 selects the live URL, and every other value, 1 or
	 * unexpected, selects the non-live one.
	 */
	private static String getURL(int desc){
		String targetUrl = NOT_LIVE_URL;
		if(TESTMODE){//测试地址
			targetUrl = TEST_URL;
		}else{
			if (desc == 2) {//直播
				targetUrl = LIVE_URL;
			} else {//非直播
				targetUrl = NOT_LIVE_URL;
			}
		}
		return targetUrl;
	}

	/**
	 * 上报数据
	 */
	public static void postApplicationData(final String json, final int desc) {
		// The keys "json" and "desc" must match the ones handleMessage reads back.
		Message msg = Message.obtain();
		Bundle b = new Bundle();
		b.putString("json", json);
		b.putInt("desc", desc);
		msg.obj = b;
		msg.what = WHAT_APPLICATION_DATA;

		handler.sendMessage(msg);
	}

	/**
	 * 上报数据接口，
	 * 支持重试机制
	 *
	 * @param desc     1:非直播  2:直播
	 */
	private static void postApplicationData(final String json, final int desc, final boolean needretry,
											final int retrydeep) {
		// A null payload is dropped silently here, after it has already passed through the
		// handler.
		if (json == null) {
			return;
		}
		// 如果大于重试次数，整个流程结束
		if (retrydeep > MAX_RETRY_TIME) {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep + "   return");
			return;
		}
		LogUtil.i(TAG, "##postApplicationData##");
		LogUtil.i(TAG, "desc: " + desc);
		LogUtil.i(TAG, "json: " + json);

		String url = getURL(desc);
		LogUtil.d(TAG, "url:" + url);
		StringEntity entity = new StringEntity(json, "UTF-8");
		// The final argument, 10000, becomes the timeout on the shared client.
		RequestClient.postApplicationRaw(url, entity, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (throwable != null) {
					LogUtil.i(TAG, "error:" + statusCode + " " + responseString + " " + throwable.getMessage());
				}
				// The retry keeps the same json, desc and flag and only raises the depth. Failing
				// at depth 0 waits 10 s and retries at depth 1, and failing there waits 30 s for
				// depth 2. A failure at depth 2 schedules depth 3, which stops at the limit check.
				if (needretry) {
					int delay_time = getDelayTime(retrydeep);
					MiscUtil.postOnUiThreadDelayed(new Runnable() {
						public void run() {
							int retrydeep_next = retrydeep + 1;
							LogUtil.d(TAG, "nextDeep:" + retrydeep_next);
							postApplicationData(json, desc, needretry, retrydeep_next);
						}
					}, delay_time);
				}

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, "ok: " + responseString + " " + statusCode);
			}
		}, 10000);

	}

	/**
	 * Only the first retry, scheduled from depth 0, waits 10 s; every later retry waits 30 s.
	 */
	private static int getDelayTime(int retrydeep) {
		int delay_time = FIRST_DELAY_TIME;
		if (retrydeep > 0) {
			delay_time = MORE_DELAY_TIME;
		}

		return delay_time;
	}

}
