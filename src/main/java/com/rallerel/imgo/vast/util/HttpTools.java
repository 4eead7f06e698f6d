package com.rallerel.imgo.vast.util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Fires an ad's counting addresses (impressions, tracking events, clicks): one GET each, in the
 * background; an address that fails (an exception or an answer other than 2xx/3xx) is handed to
 * the error listener.
 */
public class HttpTools {

	public interface OnErrorListenner {
		void onError(String url, String responseCode, String errorMsg);
	}

	public static void fireUrls(List<String> urls, final OnErrorListenner listener) {
		if (urls == null || urls.isEmpty()) {
			return;
		}
		for (final String url : new ArrayList<String>(urls)) {
			if (url == null || url.trim().length() == 0) {
				continue;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					fire(url.trim(), listener);
				}
			}, "vast-fire").start();
		}
	}

	private static void fire(String url, OnErrorListenner listener) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestProperty("Connection", "close");
			conn.setRequestMethod("GET");
			int code = conn.getResponseCode();
			Logger.verbose(ImpressionTracker.tag, "response code:" + code + ", for URL:" + url);
			if (code >= 400 && listener != null) {
				listener.onError(url, String.valueOf(code), conn.getResponseMessage());
			}
		} catch (Exception e) {
			Logger.warning(ImpressionTracker.tag, url + ": " + e);
			if (listener != null) {
				listener.onError(url, "", String.valueOf(e.getMessage()));
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
