/*
 * Sends API requests and reports their progress to a typed callback and an optional footer view. A
 * relative URL gets the API host prefixed, and when caching is on, a cached entity is read
 * synchronously and delivered first. A warning toast is shown if there is no network, and then a
 * GET or POST is sent through HttpRequest with a JsonResponseHandler, which later calls back into
 * notifyCallback and notifyListener. The codes 20000, 200, 20003, 20002 and 20001 mean start,
 * success, finish, cache and failure; any other code counts as a server error.
 */
package com.rallerel.imgo.net;

import android.app.Activity;

import com.rallerel.imgo.R;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.footer.FooterView;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.RequestParams;

public class HttpDispatcher {

	private static String toAbsoluteUrl(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = ServerUrls.apiHost + url;
		}
		return url;
	}

	/**
	 * @param cacheHit : cache call hit
	 */
	static void notifyListener(FooterView listener, int statusCode, boolean cacheHit) {
		// Nothing happens for a null listener or after a cache hit, so the footer never shows
		// loading or retry over cached data that is already on screen.
		if (listener != null && !cacheHit) {
			switch (statusCode) {
				case 20000:
					listener.showLoading();
					break;
				case 20003:
					// finish: footer unchanged
					break;
				case 200:
					listener.hide();
					break;
				// Failure 20001 and any server err_code other than 200 both land here; for
				// example, err_code 500 shows the retry footer.
				case 20001:
				default:
					listener.showRetry();
					break;
			}
		}
	}

	/**
	 * Shorthand for the lifecycle codes that carry no message, entity or throwable.
	 */
	static <T extends JsonEntity> void notifyCallback(String clearUrl, ResponseCallback<T> callback,
			int statusCode) {
		notifyCallback(clearUrl, callback, statusCode, null, null, null);
	}

	static <T extends JsonEntity> void notifyCallback(String url, ResponseCallback<T> callback, int statusCode,
			String errorMessage, T entity) {
		notifyCallback(url, callback, statusCode, errorMessage, entity, null);
	}

	static <T extends JsonEntity> void notifyCallback(String url, ResponseCallback<T> callback, int statusCode,
			String errorMessage, T entity, Throwable throwable) {
		// Every event is skipped when callback is null or isValid() returns false, which lets a
		// callback opt out, for example once its screen is gone.
		if (callback != null && callback.isValid()) {
			switch (statusCode) {
				case 20000:
					callback.onStart();
					Logger.logDebug(HttpDispatcher.class, url + ": onStart()");
					break;
				case 200:
					callback.onSuccess(entity);
					Logger.logDebug(HttpDispatcher.class, url + ": onSuccess()");
					break;
				case 20003:
					callback.onFinish();
					Logger.logDebug(HttpDispatcher.class, url + ": onFinish()");
					break;
				case 20002:
					callback.onCache(entity);
					Logger.logDebug(HttpDispatcher.class, url + ": onCache()");
					break;
				case 20001:
					callback.onFailure(statusCode, errorMessage, throwable);
					Logger.logDebug(HttpDispatcher.class, url + ": onFailure()");
					break;
				// Any code not matched above, such as a server err_code, calls both onError
				// overloads, the entity form first, so a subclass may override either one.
				default:
					callback.onError(statusCode, errorMessage, entity);
					callback.onError(statusCode, errorMessage);
					Logger.logDebug(HttpDispatcher.class, url + ": onError()");
					break;
			}
		}
	}

	/**
	 * The request overloads all end in the eight-argument form; those without isGet send a GET,
	 * and those without cacheEnable leave caching off.
	 */
	public static <T extends JsonEntity> void request(String url, RequestParams params, Class<T> clazz,
			ResponseCallback<T> callback) {
		request(url, params, clazz, null, callback);
	}

	public static <T extends JsonEntity> void request(String url, RequestParams params, Class<T> clazz,
			FooterView listener, Activity dialogHost, ResponseCallback<T> callback) {
		request(true, false, url, params, clazz, listener, dialogHost, callback);
	}

	public static <T extends JsonEntity> void request(String url, RequestParams params, Class<T> clazz,
			FooterView listener, ResponseCallback<T> callback) {
		request(url, params, clazz, listener, null, callback);
	}

	public static <T extends JsonEntity> void request(String url, Class<T> clazz, ResponseCallback<T> callback) {
		request(url, null, clazz, callback);
	}

	public static <T extends JsonEntity> void request(boolean cacheEnable, String url, RequestParams params,
			Class<T> clazz, ResponseCallback<T> callback) {
		request(cacheEnable, url, params, clazz, null, callback);
	}

	public static <T extends JsonEntity> void request(boolean cacheEnable, String url, RequestParams params,
			Class<T> clazz, FooterView listener, Activity dialogHost, ResponseCallback<T> callback) {
		request(true, cacheEnable, url, params, clazz, listener, dialogHost, callback);
	}

	public static <T extends JsonEntity> void request(boolean cacheEnable, String url, RequestParams params,
			Class<T> clazz, FooterView listener, ResponseCallback<T> callback) {
		request(cacheEnable, url, params, clazz, listener, null, callback);
	}

	public static <T extends JsonEntity> void request(boolean isGet, boolean cacheEnable, String url,
			RequestParams params, Class<T> clazz, FooterView listener, Activity dialogHost,
			ResponseCallback<T> callback) {
		// Both checks throw before any callback or network work, so a bad call has no side
		// effects.
		if (url == null) {
			throw new IllegalArgumentException("url can't be null.");
		}
		if (clazz == null) {
			throw new IllegalArgumentException("clazz can't be null.");
		}

		boolean cacheHit = false;

		// The URL is made absolute before the cache lookup, so the cache key matches the URL later
		// handed to the response handler.
		url = toAbsoluteUrl(url);

		// 同步读取缓存数据，回调并最快显示。
		if (cacheEnable) {
			// 直接使用HistoryManager直接读取数据
			T entity = HistoryManager.getCachedEntity(url, params, clazz);
			// onCache runs even when nothing is cached, with a null entity, so callbacks must
			// accept null; cacheHit is true only for a non-null entity.
			notifyCallback(url, callback, 20002, null, entity);
			cacheHit = entity != null;
		}

		// This only warns; the request is still sent, and its failure arrives later through the
		// handler.
		if (!NetworkUtils.hasAnyConnectedNetwork()) {
			// 没有可用网络
			ToastUtils.showToast(R.string.network_hint_no_network);
		}

		Logger.logDebug(HttpDispatcher.class, "url: " + url);
		if (params != null) {
			Logger.logDebug(HttpDispatcher.class, "params: " + params.toString());
		}

		// The handler gets cacheHit so its footer updates stay suppressed after cached data was
		// shown.
		JsonResponseHandler handler = new JsonResponseHandler(url, callback, listener, cacheHit, clazz,
				cacheEnable, params);
		if (isGet) {
			HttpRequest.get(url, params, handler);
		} else {
			HttpRequest.post(url, params, handler);
		}
	}

	/**
	 * Every post overload sends with isGet false and cacheEnable false, so POST responses are
	 * never read from or written to the cache.
	 */
	public static <T extends JsonEntity> void post(String url, RequestParams params, Class<T> clazz,
			FooterView listener, ResponseCallback<T> callback) {
		post(url, params, clazz, listener, null, callback);
	}

	public static <T extends JsonEntity> void post(String url, RequestParams params, Class<T> clazz,
			FooterView listener, Activity dialogHost, ResponseCallback<T> callback) {
		request(false, false, url, params, clazz, listener, dialogHost, callback);
	}

	public static <T extends JsonEntity> void post(String url, RequestParams params, Class<T> clazz,
			ResponseCallback<T> callback) {
		post(url, params, clazz, null, callback);
	}

}
