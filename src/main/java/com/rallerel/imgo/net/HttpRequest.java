/*
 * Keeps one shared AsyncHttpClient, configured once when the class loads, and sends every GET or
 * POST through it after passing the URL through DominUrl.toServer. getWithBaseUrl prefixes
 * ServerUrls.apiHost first, while get and post expect a URL that is already complete.
 */
package com.rallerel.imgo.net;

import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.util.DominUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpRequest {

	public static AsyncHttpClient client = new OwnContextAsyncHttpClient();

	static {
		// One retry, with 5000 passed as the retry timeout; the following setTimeout sets the
		// general request timeout to 30000 ms.
		client.setMaxRetriesAndTimeout(1, 5000);
		client.setTimeout(30000);
	}

	/**
	 * Plain concatenation with no scheme check, unlike HttpDispatcher.toAbsoluteUrl, so an
	 * absolute URL passed here would get a second host prefixed.
	 */
	public static String buildUrl(String mainUrl) {
		return ServerUrls.apiHost + mainUrl;
	}

	public static void getWithBaseUrl(String url, AsyncHttpResponseHandler handler) {
		getWithBaseUrl(url, null, handler);
	}

	public static void getWithBaseUrl(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(DominUrl.toServer(buildUrl(url)), params, handler);
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		get(url, null, handler);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(DominUrl.toServer(url), params, handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(DominUrl.toServer(url), params, handler);
	}

}
