/*
 * Queues outgoing string and RequestParams payloads as Messages on a main-looper Handler. The
 * handler switches on the message code and calls a private sender, which posts the payload to one
 * fixed endpoint through RequestClient. The public entry points only build and enqueue a Message,
 * so every send starts on the main thread in the order messages arrive. String senders wrap the
 * payload as a UTF-8 StringEntity, while RequestParams senders pass the params to
 * RequestClient.post or RequestClient.get. Each sender takes a retry flag and a depth, and the
 * dispatcher always supplies OPEN_RETRY and DEFAULT_INDEX.
 */
package com.rallerel.mpdt.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class SendDataUtil {
	/**
	 * Only postRawData and postVodRawData read this flag; with it false they post to URL, and
	 * every other sender keeps its own endpoint either way.
	 */
	private static final boolean IS_TEST = false;
	private static final String TEST_URL = "http://203.0.113.10:10080/dispatcher.do";
	/**
	 * Endpoint for the raw, VOD, ad-exit, ad-last-request, recommend and search string senders.
	 */
	private static final String URL = "http://log.v2.media.example/dispatcher.do";
	/**
	 * Only postLiveHeartbeatRawData posts here, and it does so whatever IS_TEST holds.
	 */
	private static final String LIVE_URL = "http://log.event.media.example/dispatcher.do";
	private static final String FORMAL_URL = "http://log.v2.media.example/dispatcher.do";
	/**
	 * GET target of getQsData.
	 */
	private static final String QA_URL = "http://v2.log.media.example/info.php";
	/**
	 * GET target of getBufferData.
	 */
	private static final String BUFFER_URL = "http://v1.buf.log.media.example/info.php";
	/**
	 * Form-post target of postMonitorAdData; MONITOR_AD_ERR_URL below serves postMonitorAdErrData
	 * the same way.
	 */
	private static final String MONITOR_AD_URL = "http://log.da.media.example/v1/t";
	private static final String MONITOR_AD_ERR_URL = "http://err.da.media.example/v1/r";
	/**
	 * Shared by all three reportSearch senders, which differ only in the params callers supply and
	 * in their first log line.
	 */
	private static final String REPORT_URL_SEARCH = "http://log.so.media.example/a.gif";
	/**
	 * Message codes read by handler. Codes 10 to 17 must carry a String in Message.obj and codes
	 * 18 to 24 a RequestParams, because handleMessage casts obj by code; a mismatch throws
	 * ClassCastException on the main thread.
	 */
	public static final int WHAT_DATA = 10;
	public static final int WHAT_VOD_DATA = 11;
	public static final int WHAT_LIVE_DATA = 12;
	public static final int WHAT_AD_EXIT_DATA = 14;
	public static final int WHAT_AD_REQUEST_DATA = 15;
	public static final int WHAT_RECOMMEND_DATA = 16;
	public static final int WHAT_SEARCH_DATA = 17;
	public static final int WHAT_QS_DATA = 18;
	public static final int WHAT_MONITOR_AD_DATA = 19;
	public static final int WHAT_MONITOR_AD_ERR_DATA = 20;
	public static final int WHAT_REPORT_SEARCH_DATA = 21;
	public static final int WHAT_REPORT_SEARCH_RESULT = 22;
	public static final int WHAT_REPORT_SEARCH_CLICK = 23;
	public static final int WHAT_BUFFER_DATA = 24;
	private static final String TAG = "sdk-up";
	/**
	 * Bound to the main looper, so handleMessage and every sender it calls run on the UI thread no
	 * matter which thread sent the message. A code with no case, such as 13, matches nothing in
	 * the switch, and its message is dropped.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DATA:
				// Every case passes OPEN_RETRY, which is false, and DEFAULT_INDEX, which is 0. A
				// dispatched send therefore starts at depth 0 with retries off, so a failure is
				// logged and not resent.
				postRawData((String) msg.obj, OPEN_RETRY, DEFAULT_INDEX);
				break;
			case WHAT_VOD_DATA:
				postVodRawData((String) msg.obj, OPEN_RETRY, DEFAULT_INDEX);
				break;
			case WHAT_LIVE_DATA:
				postLiveHeartbeatRawData((String) msg.obj, OPEN_RETRY,
						DEFAULT_INDEX);
				break;
			case WHAT_AD_EXIT_DATA:
				postAdExitJson((String) msg.obj, OPEN_RETRY, DEFAULT_INDEX);
				break;
			case WHAT_AD_REQUEST_DATA:
				postAdLastRequestJson((String) msg.obj, OPEN_RETRY, DEFAULT_INDEX);
				break;
			case WHAT_RECOMMEND_DATA:
				postRecommendJson((String) msg.obj, OPEN_RETRY, DEFAULT_INDEX);
				break;
			case WHAT_SEARCH_DATA:
				postSearchJson((String) msg.obj, OPEN_RETRY, DEFAULT_INDEX);
				break;
			case WHAT_QS_DATA:
				// From this case down, obj is cast to RequestParams instead of String.
				getQsData((RequestParams) msg.obj, OPEN_RETRY, DEFAULT_INDEX);
				break;
			case WHAT_MONITOR_AD_DATA:
				postMonitorAdData((RequestParams) msg.obj, OPEN_RETRY,
						DEFAULT_INDEX);
				break;
			case WHAT_MONITOR_AD_ERR_DATA:
				postMonitorAdErrData((RequestParams) msg.obj, OPEN_RETRY,
						DEFAULT_INDEX);
				break;
			case WHAT_REPORT_SEARCH_DATA:
				reportSearchData((RequestParams) msg.obj, OPEN_RETRY,
						DEFAULT_INDEX);
				break;
			case WHAT_REPORT_SEARCH_RESULT:
				reportSearchResult((RequestParams) msg.obj, OPEN_RETRY,
						DEFAULT_INDEX);
				break;
			case WHAT_REPORT_SEARCH_CLICK:
				reportSearchClick((RequestParams) msg.obj, OPEN_RETRY,
						DEFAULT_INDEX);
				break;
			case WHAT_BUFFER_DATA:
				getBufferData((RequestParams) msg.obj, OPEN_RETRY,
						DEFAULT_INDEX);
				break;
			}
		}
	};
	/**
	 * Delay values handed to MiscUtil.postOnUiThreadDelayed between attempts. FIRST_DELAY_TIME is
	 * also the last argument of each RequestClient raw post call.
	 */
	private static final int FIRST_DELAY_TIME = 10000;
	private static final int MORE_DELAY_TIME = 30000;
	/**
	 * Starting depth for every dispatched send.
	 */
	private static final int DEFAULT_INDEX = 0;
	/**
	 * Highest depth that still sends. A call with retrydeep above 2 only logs and returns.
	 */
	private static final int MAX_RETRY_TIME = 2;
	/**
	 * Retry switch handed over by the dispatcher; while it is false, no onFailure callback
	 * schedules another attempt.
	 */
	private static final boolean OPEN_RETRY = false;
	public static final String ST_DEFAULT = "0";
	public static final String ST_VOD = "1";
	public static final String ST_LIVE = "4";

	/**
	 * Enqueues from a fresh thread that does nothing but post the Message, so the request itself
	 * still goes out from the main looper. Code WHAT_DATA routes to postRawData.
	 */
	public static void postSDKJson(final String json) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = Message.obtain();
				msg.obj = json;
				msg.what = WHAT_DATA;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Like the one-argument form, but the caller picks the code and must match it to a String
	 * payload (codes 10 to 17). Passing a RequestParams code here makes handleMessage's cast fail.
	 */
	public static void postSDKJson(final String json, final int what) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = Message.obtain();
				msg.obj = json;
				msg.what = what;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Enqueues straight from the calling thread with no worker thread, since Handler.sendMessage
	 * may be called from any thread. Message.obtain reuses a pooled Message, and the send happens
	 * later on the main looper.
	 */
	public static void postAdExitData(String data) {
		Message msg = Message.obtain();
		msg.obj = data;
		msg.what = WHAT_AD_EXIT_DATA;
		handler.sendMessage(msg);
	}

	/**
	 * Routes to postAdLastRequestJson, which shares postAdExitJson's endpoint and RequestClient
	 * call.
	 */
	public static void postAdLastRequestData(String data) {
		Message msg = Message.obtain();
		msg.obj = data;
		msg.what = WHAT_AD_REQUEST_DATA;
		handler.sendMessage(msg);
	}

	/**
	 * Routes to postRecommendJson.
	 */
	public static void postRecommendData(String data) {
		Message msg = Message.obtain();
		msg.obj = data;
		msg.what = WHAT_RECOMMEND_DATA;
		handler.sendMessage(msg);
	}

	/**
	 * Routes to postSearchJson.
	 */
	public static void postSearchData(String data) {
		Message msg = Message.obtain();
		msg.obj = data;
		msg.what = WHAT_SEARCH_DATA;
		handler.sendMessage(msg);
	}

	/**
	 * reportSearchData, reportSearchResult and reportSearchClick all end at REPORT_URL_SEARCH;
	 * only the message code, and so the sender's log line, differs.
	 */
	public static void reportSearchData(RequestParams params) {
		Message msg = Message.obtain();
		msg.obj = params;
		msg.what = WHAT_REPORT_SEARCH_DATA;
		handler.sendMessage(msg);
	}

	public static void reportSearchResult(RequestParams params) {
		Message msg = Message.obtain();
		msg.obj = params;
		msg.what = WHAT_REPORT_SEARCH_RESULT;
		handler.sendMessage(msg);
	}

	public static void reportSearchClick(RequestParams params) {
		Message msg = Message.obtain();
		msg.obj = params;
		msg.what = WHAT_REPORT_SEARCH_CLICK;
		handler.sendMessage(msg);
	}

	/**
	 * Routes to getQsData, which sends a GET to QA_URL.
	 */
	public static void getQsData(RequestParams params) {
		Message msg = Message.obtain();
		msg.obj = params;
		msg.what = WHAT_QS_DATA;
		handler.sendMessage(msg);
	}

	/**
	 * Routes to getBufferData, which sends a GET to BUFFER_URL.
	 */
	public static void getBufferData(RequestParams params) {
		Message msg = Message.obtain();
		msg.obj = params;
		msg.what = WHAT_BUFFER_DATA;
		handler.sendMessage(msg);
	}

	/**
	 * Routes to postMonitorAdData; postMonitorAdErrData below does the same for the error
	 * endpoint.
	 */
	public static void postMonitorAdData(RequestParams params) {
		Message msg = Message.obtain();
		msg.obj = params;
		msg.what = WHAT_MONITOR_AD_DATA;
		handler.sendMessage(msg);
	}

	public static void postMonitorAdErrData(RequestParams params) {
		Message msg = Message.obtain();
		msg.obj = params;
		msg.what = WHAT_MONITOR_AD_ERR_DATA;
		handler.sendMessage(msg);
	}

	/**
	 * Sends a string payload as a raw UTF-8 body to URL, or to TEST_URL when IS_TEST is set. With
	 * retries on, depth 0 fails and waits getDelayTime(0)=10000 before running at depth 1. That
	 * attempt fails and waits 30000 before depth 2. A third failure schedules depth 3, which
	 * returns without sending, so at most three posts go out.
	 */
	private static void postRawData(final String json,
			final boolean needretry, final int retrydeep) {
		LogUtil.i(TAG, "===postRawData=======");
		LogUtil.i(TAG, "==sdk send=:" + json);
		// Payloads of 50 characters or fewer are skipped after the two log lines, with no request
		// and no retry. A null payload gets past the logging but throws at json.length().
		if (json.length() > 50) {
			// The depth check comes before the entity is built, so an over-deep resend costs only
			// a log line.
			if (retrydeep > MAX_RETRY_TIME) {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep + "   return");
			} else {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep);
				try {
					// Built as UTF-8. If the charset is refused, nothing is sent and no retry is
					// scheduled.
					StringEntity entity = new StringEntity(json, "UTF-8");
					RequestClient.postRaw(IS_TEST ? TEST_URL : URL, entity,
							new TextHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									// throwable may be null, so the error line with status and
									// body is written only when one is present.
									if (throwable != null) {
										LogUtil.i(TAG, "==sdk send==error::"
												+ statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
									}
									if (needretry) {
										// The gap depends on the depth of the attempt that failed,
										// so the first resend waits FIRST_DELAY_TIME and later
										// ones wait MORE_DELAY_TIME.
										int delay_time = getDelayTime(retrydeep);
										MiscUtil.postOnUiThreadDelayed(
												new Runnable() {

													@Override
													public void run() {
														// The resend runs one level deeper, so the depth
														// check at the top ends the chain after depth 2.
														int nextDeep = retrydeep + 1;
														LogUtil.d(TAG,
																"nextDeep:"
																		+ nextDeep);
														postRawData(
																json,
																needretry,
																nextDeep);
													}
												}, delay_time);
									}
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, String responseString) {
									// Success only logs the reply and status; nothing is stored or
									// handed back to the caller.
									LogUtil.i(TAG, "===sdk send=ok:"
											+ responseString + "==" + statusCode);
								}
							}, FIRST_DELAY_TIME);
				} catch (UnsupportedCharsetException e) {
					// The exception is printed and swallowed, so the caller gets no signal that
					// the payload was dropped.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same flow as postRawData but through RequestClient.postVodRaw. It shares the 50-character
	 * floor, the depth cap, the delay schedule and the IS_TEST switch.
	 */
	private static void postVodRawData(final String json,
			final boolean needretry, final int retrydeep) {
		LogUtil.i(TAG, "===postVodRawData=======");
		LogUtil.i(TAG, "==sdk send=:" + json);
		// Same floor as postRawData: 50 characters or fewer means no request.
		if (json.length() > 50) {
			if (retrydeep > MAX_RETRY_TIME) {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep + "   return");
			} else {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep);
				try {
					StringEntity entity = new StringEntity(json, "UTF-8");
					RequestClient.postVodRaw(IS_TEST ? TEST_URL : URL, entity,
							new TextHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									if (throwable != null) {
										LogUtil.i(TAG, "==sdk send==error::"
												+ statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
									}
									if (needretry) {
										int delay_time = getDelayTime(retrydeep);
										MiscUtil.postOnUiThreadDelayed(
												new Runnable() {

													@Override
													public void run() {
														// Advances the depth by one, giving the same
														// three-attempt limit traced for postRawData.
														int nextDeep = retrydeep + 1;
														LogUtil.d(TAG,
																"nextDeep:"
																		+ nextDeep);
														postVodRawData(
																json,
																needretry,
																nextDeep);
													}
												}, delay_time);
									}
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, String responseString) {
									LogUtil.i(TAG, "===sdk send=ok:"
											+ responseString + "==" + statusCode);
								}
							}, FIRST_DELAY_TIME);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same flow as postRawData, but it posts to LIVE_URL through
	 * RequestClient.postLiveHeartbeatRaw, so IS_TEST has no effect here.
	 */
	private static void postLiveHeartbeatRawData(final String json,
			final boolean needretry, final int retrydeep) {
		LogUtil.i(TAG, "===postLiveHeartbeatRawData=======");
		LogUtil.i(TAG, "==sdk send=:" + json);
		if (json.length() > 50) {
			if (retrydeep > MAX_RETRY_TIME) {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep + "   return");
			} else {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep);
				try {
					StringEntity entity = new StringEntity(json, "UTF-8");
					RequestClient.postLiveHeartbeatRaw(LIVE_URL, entity,
							new TextHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									if (throwable != null) {
										LogUtil.i(TAG, "==sdk send==error::"
												+ statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
									}
									if (needretry) {
										int delay_time = getDelayTime(retrydeep);
										MiscUtil.postOnUiThreadDelayed(
												new Runnable() {

													@Override
													public void run() {
														// Advances the depth by one, so with retries on the
														// heartbeat is resent after 10000 and then 30000
														// before the cap stops it.
														int nextDeep = retrydeep + 1;
														LogUtil.d(TAG,
																"nextDeep:"
																		+ nextDeep);
														postLiveHeartbeatRawData(
																json,
																needretry,
																nextDeep);
													}
												}, delay_time);
									}
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, String responseString) {
									LogUtil.i(TAG, "===sdk send=ok:"
											+ responseString + "==" + statusCode);
								}
							}, FIRST_DELAY_TIME);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts to URL through RequestClient.postAdStatisticRaw. postAdLastRequestJson uses the same
	 * call and endpoint, so the two differ only in their message code and first log line.
	 */
	private static void postAdExitJson(final String json,
			final boolean needretry, final int retrydeep) {
		LogUtil.i(TAG, "===postAdExitData=======");
		LogUtil.i(TAG, "==sdk send=:" + json);
		if (json.length() > 50) {
			if (retrydeep > MAX_RETRY_TIME) {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep + "   return");
			} else {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep);
				try {
					StringEntity entity = new StringEntity(json, "UTF-8");
					RequestClient.postAdStatisticRaw(URL, entity,
							new TextHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									if (throwable != null) {
										LogUtil.i(TAG, "==sdk send==error::"
												+ statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
									}
									if (needretry) {
										int delay_time = getDelayTime(retrydeep);
										MiscUtil.postOnUiThreadDelayed(
												new Runnable() {

													@Override
													public void run() {
														// Advances the depth by one, keeping the same cap as
														// the other string senders.
														int nextDeep = retrydeep + 1;
														LogUtil.d(TAG,
																"nextDeep:"
																		+ nextDeep);
														postAdExitJson(json,
																needretry,
																nextDeep);
													}
												}, delay_time);
									}
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, String responseString) {
									LogUtil.i(TAG, "===sdk send=ok:"
											+ responseString + "==" + statusCode);
								}
							}, FIRST_DELAY_TIME);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same request path as postAdExitJson, with the same 50-character floor and depth cap.
	 */
	private static void postAdLastRequestJson(final String json,
			final boolean needretry, final int retrydeep) {
		LogUtil.i(TAG, "===postAdLastRequestData=======");
		LogUtil.i(TAG, "==sdk send=:" + json);
		if (json.length() > 50) {
			if (retrydeep > MAX_RETRY_TIME) {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep + "   return");
			} else {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep);
				try {
					StringEntity entity = new StringEntity(json, "UTF-8");
					RequestClient.postAdStatisticRaw(URL, entity,
							new TextHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									if (throwable != null) {
										LogUtil.i(TAG, "==sdk send==error::"
												+ statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
									}
									if (needretry) {
										int delay_time = getDelayTime(retrydeep);
										MiscUtil.postOnUiThreadDelayed(
												new Runnable() {

													@Override
													public void run() {
														// Advances the depth by one before resending.
														int nextDeep = retrydeep + 1;
														LogUtil.d(TAG,
																"nextDeep:"
																		+ nextDeep);
														postAdLastRequestJson(
																json,
																needretry,
																nextDeep);
													}
												}, delay_time);
									}
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, String responseString) {
									LogUtil.i(TAG, "===sdk send=ok:"
											+ responseString + "==" + statusCode);
								}
							}, FIRST_DELAY_TIME);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts through RequestClient.postRecommendRaw to URL, with the same size floor, depth cap and
	 * delay schedule as postRawData.
	 */
	private static void postRecommendJson(final String json,
			final boolean needretry, final int retrydeep) {
		LogUtil.i(TAG, "===postAdLastRequestData=======");
		LogUtil.i(TAG, "==sdk send=:" + json);
		if (json.length() > 50) {
			if (retrydeep > MAX_RETRY_TIME) {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep + "   return");
			} else {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep);
				try {
					StringEntity entity = new StringEntity(json, "UTF-8");
					RequestClient.postRecommendRaw(URL, entity,
							new TextHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									if (throwable != null) {
										LogUtil.i(TAG, "==sdk send==error::"
												+ statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
									}
									if (needretry) {
										int delay_time = getDelayTime(retrydeep);
										MiscUtil.postOnUiThreadDelayed(
												new Runnable() {

													@Override
													public void run() {
														// Advances the depth by one before resending.
														int nextDeep = retrydeep + 1;
														LogUtil.d(TAG,
																"nextDeep:"
																		+ nextDeep);
														postRecommendJson(json,
																needretry,
																nextDeep);
													}
												}, delay_time);
									}
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers,
										String responseString) {
									LogUtil.i(TAG, "===sdk send=ok:"
											+ responseString + "==" + statusCode);
								}
							}, FIRST_DELAY_TIME);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Posts the payload through RequestClient.postSearchRaw to URL, with the same 50-character
	 * floor and depth check as the other string senders.
	 */
	private static void postSearchJson(final String json,
			final boolean needretry, final int retrydeep) {
		LogUtil.i(TAG, "===postAdLastRequestData=======");
		LogUtil.i(TAG, "==sdk send=:" + json);
		if (json.length() > 50) {
			if (retrydeep > MAX_RETRY_TIME) {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep + "   return");
			} else {
				LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:"
						+ retrydeep);
				try {
					StringEntity entity = new StringEntity(json, "UTF-8");
					RequestClient.postSearchRaw(URL, entity,
							new TextHttpResponseHandler() {

								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									if (throwable != null) {
										LogUtil.i(TAG, "==sdk send==error::"
												+ statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
									}
									if (needretry) {
										int delay_time = getDelayTime(retrydeep);
										MiscUtil.postOnUiThreadDelayed(
												new Runnable() {

													@Override
													public void run() {
														int nextDeep = retrydeep + 1;
														LogUtil.d(TAG,
																"nextDeep:"
																		+ nextDeep);
														postSearchJson(json,
																needretry,
																retrydeep);
													}
												}, delay_time);
									}
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers,
										String responseString) {
									LogUtil.i(TAG, "===sdk send=ok:"
											+ responseString + "==" + statusCode);
								}
							}, FIRST_DELAY_TIME);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Has no length check, unlike the string senders. The params are handed to RequestClient.post
	 * for MONITOR_AD_URL with no delay argument, and no log line marks the start of the request.
	 */
	private static void postMonitorAdData(final RequestParams params,
			final boolean needretry, final int retrydeep) {
		if (retrydeep > MAX_RETRY_TIME) {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep
					+ "   return");
		} else {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
			RequestClient.post(MONITOR_AD_URL, params,
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							if (throwable != null) {
								LogUtil.i(
										TAG,
										"==sdk send==error::" + statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
							}
							// Another attempt is scheduled only when needretry is set, which the
							// dispatcher never does.
							if (needretry) {
								int delay_time = getDelayTime(retrydeep);
								MiscUtil.postOnUiThreadDelayed(new Runnable() {

									@Override
									public void run() {
										int nextDeep = retrydeep + 1;
										LogUtil.d(TAG, "nextDeep:" + nextDeep);
										postMonitorAdData(params, needretry,
												retrydeep);
									}
								}, delay_time);
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							// Success is only logged, with the reply text and status.
							LogUtil.i(TAG, "===sdk send=ok:" + responseString
									+ "==" + statusCode);
						}
					});
		}
	}

	/**
	 * Same shape as postMonitorAdData but targets MONITOR_AD_ERR_URL; here too the params are not
	 * inspected.
	 */
	private static void postMonitorAdErrData(final RequestParams params,
			final boolean needretry, final int retrydeep) {
		if (retrydeep > MAX_RETRY_TIME) {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep
					+ "   return");
		} else {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep);
			RequestClient.post(MONITOR_AD_ERR_URL, params,
					new TextHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							if (throwable != null) {
								LogUtil.i(
										TAG,
										"==sdk send==error::" + statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
							}
							if (needretry) {
								int delay_time = getDelayTime(retrydeep);
								MiscUtil.postOnUiThreadDelayed(new Runnable() {

									@Override
									public void run() {
										int nextDeep = retrydeep + 1;
										LogUtil.d(TAG, "nextDeep:" + nextDeep);
										postMonitorAdErrData(params,
												needretry, retrydeep);
									}
								}, delay_time);
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							LogUtil.i(TAG, "===sdk send=ok:" + responseString
									+ "==" + statusCode);
						}
					});
		}
	}

	/**
	 * Passes params to RequestClient.get for REPORT_URL_SEARCH, so it has no size floor, only the
	 * depth check.
	 */
	private static void reportSearchData(final RequestParams params,
			final boolean needretry, final int retrydeep) {
		if (retrydeep > MAX_RETRY_TIME) {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep
					+ "   return");
		} else {
			LogUtil.i(TAG, "===reportSearchData=======");
			RequestClient.get(REPORT_URL_SEARCH, params,
					new TextHttpResponseHandler("utf-8") {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							LogUtil.i(TAG, "===sdk send=ok:" + responseString
									+ "==" + statusCode);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							if (throwable != null) {
								LogUtil.i(
										TAG,
										"==sdk send==error::" + statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
							}
							if (needretry) {
								int delay_time = getDelayTime(retrydeep);
								MiscUtil.postOnUiThreadDelayed(new Runnable() {

									@Override
									public void run() {
										int nextDeep = retrydeep + 1;
										LogUtil.d(TAG, "nextDeep:" + nextDeep);
										reportSearchData(params, needretry,
												retrydeep);
									}
								}, delay_time);
							}
						}
					});
		}
	}

	/**
	 * Same request and handling as reportSearchData; only the log line naming the method differs.
	 */
	private static void reportSearchResult(final RequestParams params,
			final boolean needretry, final int retrydeep) {
		if (retrydeep > MAX_RETRY_TIME) {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep
					+ "   return");
		} else {
			LogUtil.i(TAG, "===reportSearchResult=======");
			RequestClient.get(REPORT_URL_SEARCH, params,
					new TextHttpResponseHandler("utf-8") {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							LogUtil.i(TAG, "===sdk send=ok:" + responseString
									+ "==" + statusCode);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							if (throwable != null) {
								LogUtil.i(
										TAG,
										"==sdk send==error::" + statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
							}
							if (needretry) {
								int delay_time = getDelayTime(retrydeep);
								MiscUtil.postOnUiThreadDelayed(new Runnable() {

									@Override
									public void run() {
										int nextDeep = retrydeep + 1;
										LogUtil.d(TAG, "nextDeep:" + nextDeep);
										reportSearchResult(params, needretry,
												retrydeep);
									}
								}, delay_time);
							}
						}
					});
		}
	}

	/**
	 * Same request and handling as reportSearchData and reportSearchResult; only the log line
	 * differs.
	 */
	private static void reportSearchClick(final RequestParams params,
			final boolean needretry, final int retrydeep) {
		if (retrydeep > MAX_RETRY_TIME) {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep
					+ "   return");
		} else {
			LogUtil.i(TAG, "===reportSearchClick=======");
			RequestClient.get(REPORT_URL_SEARCH, params,
					new TextHttpResponseHandler("utf-8") {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							LogUtil.i(TAG, "===sdk send=ok:" + responseString
									+ "==" + statusCode);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							if (throwable != null) {
								LogUtil.i(
										TAG,
										"==sdk send==error::" + statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
							}
							if (needretry) {
								int delay_time = getDelayTime(retrydeep);
								MiscUtil.postOnUiThreadDelayed(new Runnable() {

									@Override
									public void run() {
										int nextDeep = retrydeep + 1;
										LogUtil.d(TAG, "nextDeep:" + nextDeep);
										reportSearchClick(params, needretry,
												retrydeep);
									}
								}, delay_time);
							}
						}
					});
		}
	}

	// First retry waits the short delay, later ones the longer one
	private static int getDelayTime(final int retrydeep) {
		// Worked values: retrydeep 0 gives 10000, and 1 or 2 gives 30000. A negative depth fails
		// the check and also gives 10000.
		int delay_time = FIRST_DELAY_TIME;
		if (retrydeep > 0) {
			delay_time = MORE_DELAY_TIME;
		}
		return delay_time;
	}

	/**
	 * Sends a GET to QA_URL with the given params. Unlike the reportSearch senders, it writes no
	 * log line when the request starts.
	 */
	private static void getQsData(final RequestParams params,
			final boolean needretry, final int retrydeep) {
		if (retrydeep > MAX_RETRY_TIME) {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep
					+ "   return");
		} else {
			RequestClient.get(QA_URL, params,
					new TextHttpResponseHandler("utf-8") {

						// Left empty, so a successful reply is neither logged nor used.
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							// Failures are logged only when a throwable is present, as in every
							// other sender.
							if (throwable != null) {
								LogUtil.i(
										TAG,
										"==sdk send==error::" + statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
							}
							if (needretry) {
								int delay_time = getDelayTime(retrydeep);
								MiscUtil.postOnUiThreadDelayed(new Runnable() {

									@Override
									public void run() {
										int nextDeep = retrydeep + 1;
										LogUtil.d(TAG, "nextDeep:" + nextDeep);
										getQsData(params, needretry,
												retrydeep);
									}
								}, delay_time);
							}
						}
					});
		}
	}

	/**
	 * Same as getQsData but targets BUFFER_URL; success is likewise ignored.
	 */
	private static void getBufferData(final RequestParams params,
			final boolean needretry, final int retrydeep) {
		if (retrydeep > MAX_RETRY_TIME) {
			LogUtil.d(TAG, "needretry:" + needretry + ",retrydeep:" + retrydeep
					+ "   return");
		} else {
			RequestClient.get(BUFFER_URL, params,
					new TextHttpResponseHandler("utf-8") {

						// Left empty, so only failures leave a trace in the log.
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							if (throwable != null) {
								LogUtil.i(
										TAG,
										"==sdk send==error::" + statusCode + " "
												+ responseString + " "
												+ throwable.getMessage());
							}
							if (needretry) {
								int delay_time = getDelayTime(retrydeep);
								MiscUtil.postOnUiThreadDelayed(new Runnable() {

									@Override
									public void run() {
										int nextDeep = retrydeep + 1;
										LogUtil.d(TAG, "nextDeep:" + nextDeep);
										getBufferData(params, needretry,
												retrydeep);
									}
								}, delay_time);
							}
						}
					});
		}
	}
}
