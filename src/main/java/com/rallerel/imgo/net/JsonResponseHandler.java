/*
 * Handles the text response of one request and turns it into callback and footer events through
 * HttpDispatcher. A success body is parsed into entityClass, and its err_code picks the event. The
 * raw body is cached only when err_code is 200 and caching is enabled. If the full parse fails,
 * err_code is read from the base JsonEntity instead. HTTP failures, and parse failures that could
 * not be recovered, post an error statistics record, with the ticket parameter removed from the
 * reported URL.
 */
package com.rallerel.imgo.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.footer.FooterView;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class JsonResponseHandler extends TextHttpResponseHandler {

	final FooterView listener;
	final Class entityClass;
	final ResponseCallback callback;
	final String url;
	/**
	 * Set by HttpDispatcher when a cached entity was already delivered; it only mutes footer
	 * updates, not callbacks.
	 */
	final boolean cacheHit;
	final boolean cacheEnabled;
	final RequestParams params;

	JsonResponseHandler(String url, ResponseCallback callback, FooterView listener, boolean cacheHit,
			Class entityClass, boolean cacheEnabled, RequestParams params) {
		super();
		this.url = url;
		this.callback = callback;
		this.listener = listener;
		this.cacheHit = cacheHit;
		this.entityClass = entityClass;
		this.cacheEnabled = cacheEnabled;
		this.params = params;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		Logger.logDebug("report", "=====onFailure=====" + params + " " + error);
		// The error code appends the HTTP status, so 404 gives "01.100404"; status 0, meaning no
		// response arrived, is reported with the timeout code instead. A call with status 200
		// posts no report.
		if (statusCode != 200) {
			String errorCode = "01.100" + statusCode;
			String errorDesc = "http request failured";
			if (statusCode == 0) {
				errorCode = "01.100002";
				errorDesc = "http request timeout";
			}

			ImgoErrorStatisticsData.Builder errorBuilder = new ImgoErrorStatisticsData.Builder().addErrorCode(
					errorCode).addErrorDesc(errorDesc);
			if (params != null) {
				// reportableParams drops the ticket field before the query goes into the report.
				errorBuilder.addErrorDetail("url", url + "?" + reportableParams(params));
			} else {
				errorBuilder.addErrorDetail("url", url);
			}
			errorBuilder.addErrorDetail("statusCode", statusCode).addErrorDetail("response", responseBody).addErrorMessage(
					error);
			StatisticsReporter.postErrorStatistics(errorBuilder.build());
		}

		Logger.logDebug("report", "=====onFailure===22==");
		// The callback is notified before the footer; 20001 reaches onFailure along with the
		// throwable.
		HttpDispatcher.notifyCallback(url, callback, 20001, null, null, error);
		HttpDispatcher.notifyListener(listener, 20001, cacheHit);
		if (error != null) {
			error.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		HttpDispatcher.notifyCallback(url, callback, 20003);
	}

	/**
	 * Relies on RequestParams.toString() joining pairs with '&'; for example "a=1&ticket=x&b=2"
	 * becomes "a=1&b=2".
	 */
	private static String reportableParams(RequestParams params) {
		StringBuilder sb = new StringBuilder();
		for (String pair : params.toString().split("&")) {
			if (pair.startsWith("ticket=")) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(pair);
		}
		return sb.toString();
	}

	@Override
	public void onStart() {
		HttpDispatcher.notifyCallback(url, callback, 20000);
		HttpDispatcher.notifyListener(listener, 20000, cacheHit);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		Logger.logDebug(HttpDispatcher.class, "responseBody: " + responseBody);
		JsonEntity entity = null;
		try {
			entity = (JsonEntity) JSON.parseObject(responseBody, entityClass);
			// If parseObject returns null, for example for an empty body, reading err_code throws
			// NullPointerException; the last catch handles it and routes it to onFailure.
			if (entity.err_code == 200) {
				// 只有成功的请求才缓存
				if (cacheEnabled) {
					// The raw body is handed to HistoryManager under url and params, only for
					// err_code 200 with caching enabled.
					HistoryManager.hasCachedResponse(url, params, responseBody);
				}
			}

			// 如果是parseObject正常的，则会到这里来
			// 通知onSuccess或者onError等等
			HttpDispatcher.notifyCallback(url, callback, entity.err_code, entity.err_msg, entity);
			HttpDispatcher.notifyListener(listener, entity.err_code, cacheHit);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logVerbose(HttpDispatcher.class, e.getMessage(), e);
			boolean statusOK = false;
			try {
				// A second parse into the base JsonEntity recovers err_code and err_msg when the
				// full entity type fails to parse; an err_code of 0 counts as not recovered.
				JsonEntity statusJsonEntity = JSON.parseObject(responseBody, JsonEntity.class);
				if (statusJsonEntity != null && statusJsonEntity.err_code != 0) {
					statusOK = true;
					HttpDispatcher.notifyCallback(url, callback, statusJsonEntity.err_code, statusJsonEntity.err_msg, null);
					HttpDispatcher.notifyListener(listener, statusJsonEntity.err_code, cacheHit);
				}
			} catch (Exception errorCodeException) {
				errorCodeException.printStackTrace();
			}
			if (statusOK == false) {
				// A null or empty body is reported as 01.100003, and any other unparseable body as
				// 01.100001.
				boolean noData = responseBody == null || responseBody.equals("");
				String errorCode = "01.100001";
				if (noData == true) {
					errorCode = "01.100003";
				}

				ImgoErrorStatisticsData.Builder errorBuilder = new ImgoErrorStatisticsData.Builder().addErrorCode(
						errorCode).addErrorDesc("http request success but parse json failured");
				if (params != null) {
					errorBuilder.addErrorDetail("url", url + "?" + reportableParams(params));
				} else {
					errorBuilder.addErrorDetail("url", url);
				}
				errorBuilder.addErrorDetail("statusCode", statusCode).addErrorDetail("response", responseBody).addErrorMessage(
						e);
				StatisticsReporter.postErrorStatistics(errorBuilder.build());

				HttpDispatcher.notifyCallback(url, callback, 20001, null, null, null);
				HttpDispatcher.notifyListener(listener, 20001, cacheHit);
			}
		} catch (Exception otherException) {
			// Any other exception is treated as an HTTP failure with the original status, usually
			// 200, which onFailure does not report to statistics.
			onFailure(statusCode, headers, responseBody, otherException);
		}
	}
}
