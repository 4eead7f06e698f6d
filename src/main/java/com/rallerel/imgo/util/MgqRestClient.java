/*
 * Sends HTTP GET and POST requests through one shared static asynchronous client, turning each
 * path into a full address with DominUrl.toServer before it is sent. The variants that take a
 * Context add a client-version header and a cookie store kept in that Context. They also add the
 * ticket stored by UserUtil, as a query parameter for GET and as a form parameter for POST.
 * Because the client is static, the timeout, headers and cookie store set by one call stay on it
 * for later calls, including calls that set none themselves. Each response goes to the caller's
 * handler.
 */
package com.rallerel.imgo.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.rallerel.imgo.net.OwnContextAsyncHttpClient;

import java.net.URLEncoder;

import org.apache.http.entity.StringEntity;

public class MgqRestClient {
	private static final String BASE_URL = "";
	public final static String TAG = "MgqRestClient";
	
	/**
	 * Shared by every method here, so any setting applied in one request carries over to the next
	 * request on any thread.
	 */
	private static AsyncHttpClient client = new OwnContextAsyncHttpClient();

	@Deprecated
	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
	    TLog.d(TAG, "mgq url:" + (url));
	    client.setTimeout(20000);
		client.get(getAbsoluteUrl(url), params, responseHandler);
		
	}

	/**
	 * Takes the client version and ticket from UserUtil, so the ticket must be saved there before
	 * this call to be sent.
	 */
	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler, Context context) {
		client.setTimeout(20000);
		client.addHeader("ClientAndVerison", UserUtil.getClientVersionHead(context));
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		client.setCookieStore(myCookieStore);
		
		String realUrl = null;
		// The separator depends on whether the URL already has a query: "list?page=2" gets
		// "&ClientAndVerison=...", while "list" gets "?ClientAndVerison=...".
		if (url.indexOf("?") > 0) {
			// The version string is URL-encoded because it holds a "|" (for example
			// "Android|3.3").
			realUrl = url+"&ClientAndVerison="+URLEncoder.encode(UserUtil.getClientVersionHead(context))+"&ticket="+UserUtil.getTicket(context);
		} else {
			realUrl = url+"?ClientAndVerison="+URLEncoder.encode(UserUtil.getClientVersionHead(context))+"&ticket="+UserUtil.getTicket(context);  
		}
		// the full url carries the ticket, so only the base url is logged
	    TLog.i(TAG, "mgtv url:" + (url));
		client.get(getAbsoluteUrl(realUrl), params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler, Context context) {
	    TLog.d(TAG, "mgtv post:" + (url));
	    client.setTimeout(20000);
	    client.addHeader("ClientAndVerison", UserUtil.getClientVersionHead(context));
	    // The ticket goes into the form parameters, so params must not be null here.
	    params.put("ticket", UserUtil.getTicket(context));
	    PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
	    client.setCookieStore(myCookieStore);
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}
	
	/**
	 * Sends the raw JSON string as a UTF-8 body with content type application/json. It adds no
	 * header, cookie store or ticket of its own, but whatever earlier calls left on the shared
	 * client still applies.
	 */
	public static void post(String paramJson, String url,
			AsyncHttpResponseHandler responseHandler, Context context) {
		
		TLog.d(TAG, "json string : \r\n" + paramJson);
		TLog.d(TAG, "statistics post:" + url);
	    client.setTimeout(20000);
		StringEntity params = new StringEntity(paramJson, "UTF-8");
		client.post(context, getAbsoluteUrl(url), params,
				"application/json", responseHandler);
	}

	/**
	 * Sets no timeout, so the request uses the last timeout set on the shared client, or the
	 * library default if none was set.
	 */
	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		TLog.d(TAG, "statistics post:" + url);
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	private static String getAbsoluteUrl(String relativeUrl) {
		return DominUrl.toServer(relativeUrl);
	}
}
