/*
 * Checks network reachability by fetching a configured URL and looking for a configured keyword in
 * the response body. When the switch is 0, or the URL or keyword is empty, the check is skipped
 * and reports success. sniffer opens every request through initConnection, following redirects,
 * and returns true only for a 200 or 206 response whose body contains the keyword. Any IOException
 * yields false.
 */
package com.rallerel.imgo.util;

import android.text.TextUtils;

import com.rallerel.imgo.global.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络监测
 */
public class NetSniffer {

	/**
	 * Milliseconds, applied to both the connect and the read timeout of every request.
	 */
	private final static int TIME_OUT = 4000;
	

	public boolean sniffer() {
		if (Constants.NET_SNIFFER_SWITCHER == 0) {
			return true;
		}

		if (TextUtils.isEmpty(Constants.NET_SNIFFER_URL) || TextUtils.isEmpty(Constants.NET_SNIFFER_KEYWORD)) {
			return true;
		}

		InputStream is = null;
		HttpURLConnection connection = null;
		try {
			connection = initConnection(Constants.NET_SNIFFER_URL);
			int code = connection.getResponseCode();

			// Follows 301 and 302 with no hop limit; each previous connection is disconnected before
			// being replaced.
			while (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM) {
				String redirectUrl = connection.getHeaderField("Location");
				LogUtil.d("hjs", "netsniffer return 302,redirect url is:" + redirectUrl);
				// A redirect without a Location header ends the check as a failure.
				if (redirectUrl == null) {
					return false;
				}
				 connection.disconnect();
				 connection = initConnection(redirectUrl);
				 code = connection.getResponseCode();
				 
			}
			if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
				is = connection.getInputStream();

				// The whole body is buffered before searching, so a keyword split across two reads
				// is still found.
				byte [] buffer = new byte[4096];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int ret = 0;
				while ((ret = is.read(buffer)) != -1) {
					baos.write(buffer, 0, ret);
				}

				// Decoded with the platform default charset.
				String result = baos.toString();

				if (TextUtils.isEmpty(result)) {
					return false;
				}

				if (result.indexOf(Constants.NET_SNIFFER_KEYWORD) > -1) {
					return true;
				}
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early returns inside try, so the last connection
			// is always disconnected.
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e2) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
				}
			}
		}
		return false;
	}

	private static HttpURLConnection initConnection(String url) throws IOException {

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

		connection.setConnectTimeout(TIME_OUT);
		connection.setReadTimeout(TIME_OUT);
		connection.setRequestMethod("GET");
		return connection;
	}
}
