/*
 * A static facade over one AsyncHttpClient that is created when the class loads. Every method
 * first sets the client's timeout, and most then adjust default headers before sending a GET or
 * POST to the URL returned by DominUrl.toServer. Because the client, its timeout and its headers
 * are shared, a setting made by one call stays for later calls until another method changes it, so
 * the headers sent depend on the order of calls.
 */
package com.rallerel.mpdt.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rallerel.imgo.net.OwnContextAsyncHttpClient;
import com.rallerel.imgo.util.DominUrl;

import org.apache.http.entity.StringEntity;

public class RequestClient {
	/**
	 * A single instance serves every request, and any method's timeout or header change applies to
	 * all requests sent after it.
	 */
	private static AsyncHttpClient client = new OwnContextAsyncHttpClient();
	public static final int TIMEOUT =  10000;
	static {
        // Sets zero retries for every request this client sends.
        client.setMaxRetriesAndTimeout(0, 5000);
        client.setTimeout(TIMEOUT);
	}

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        get(url, null, responseHandler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Resets to TIMEOUT because an earlier raw post may have left its own timeout on the
        // shared client.
        client.setTimeout(TIMEOUT);
        client.get(DominUrl.toServer(url), params, responseHandler);
    }

    /**
     * Behaves the same as get: it also passes the URL through DominUrl.toServer.
     */
    public static void getDirect(String url, AsyncHttpResponseHandler responseHandler) {
        getDirect(url, null, responseHandler);
    }

    public static void getDirect(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIMEOUT);
        client.get(DominUrl.toServer(url), params, responseHandler);

    }

    public static void post(String url, AsyncHttpResponseHandler responseHandler) {
        post(url, null, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIMEOUT);
        client.post(DominUrl.toServer(url), params, responseHandler);
    }

    public static void postDirect(String url, AsyncHttpResponseHandler responseHandler) {
        postDirect(url, null, responseHandler);
    }

    public static void postDirect(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(TIMEOUT);
        // The Content-Type header set here stays on the shared client for later get and post calls
        // until another method sets it again.
        client.addHeader("Content-Type", "text/plain");

        client.post(DominUrl.toServer(url), params, responseHandler);
    }

    public static void postRaw(String url, StringEntity entity, AsyncHttpResponseHandler responseHandler,int timeout) {
        client.setTimeout(timeout);
        // The first argument is a null context and the content type is given as text/plain. This
        // method leaves "special" alone, so the header is still sent if an earlier postVodRaw
        // added it.
        client.post(null, DominUrl.toServer(url), entity, "text/plain", responseHandler);
    }

	public static void postVodRaw(String url, StringEntity entity, AsyncHttpResponseHandler responseHandler,int timeout) {
		client.setTimeout(timeout);
		// The "special" header stays on the shared client. The JSON methods remove it before
		// sending, but get, post and postRaw do not.
		client.addHeader("special","true");
		client.addHeader("Content-Type", "text/plain");
		client.post(null, DominUrl.toServer(url), entity, "text/plain", responseHandler);
	}

	public static void postLiveHeartbeatRaw(String url, StringEntity entity, AsyncHttpResponseHandler responseHandler,int timeout) {
		client.setTimeout(timeout);
		client.removeHeader("special");
		// Like every JSON method below, this removes "special" and then sets the JSON content
		// type; the four share the same body and differ only in name.
		client.addHeader("Content-Type", "application/json");
		client.post(null, DominUrl.toServer(url), entity, "application/json", responseHandler);

	}

	public static void postAdStatisticRaw(String url, StringEntity entity,
			AsyncHttpResponseHandler responseHandler,int timeout) {
		client.setTimeout(timeout);
		client.removeHeader("special");
		client.addHeader("Content-Type", "application/json");
		client.post(null, DominUrl.toServer(url), entity, "application/json", responseHandler);
	}

	public static void postRecommendRaw(String url, StringEntity entity,
			AsyncHttpResponseHandler responseHandler, int timeout) {
		client.setTimeout(timeout);
		client.removeHeader("special");
		client.addHeader("Content-Type", "application/json");
		client.post(null, DominUrl.toServer(url), entity, "application/json", responseHandler);
	}

	public static void postSearchRaw(String url, StringEntity entity,
			AsyncHttpResponseHandler responseHandler, int timeout) {
		client.setTimeout(timeout);
		client.removeHeader("special");
		client.addHeader("Content-Type", "application/json");
		client.post(null, DominUrl.toServer(url), entity, "application/json", responseHandler);
	}

	/**
	 * ApplicationUtil calls this for its statistics uploads with a 10000 ms timeout.
	 */
	public static void postApplicationRaw(String url, StringEntity entity,
			AsyncHttpResponseHandler responseHandler, int timeout) {
		client.setTimeout(timeout);
		client.removeHeader("special");
		client.addHeader("Content-Type", "application/json");
		client.post(null, DominUrl.toServer(url), entity, "application/json", responseHandler);
	}
}
