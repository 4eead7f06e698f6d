/*
 * Runs one GET request to a URL on its own thread and discards the outcome: it reads only the
 * response code, logs it, and disconnects in finally whether or not the request failed.
 */
package com.rallerel.imgo.vast.util;

import java.net.HttpURLConnection;
import java.net.URL;

final class UrlFireThread extends Thread {
	final String url;
	
	UrlFireThread(String url) {
		this.url=url;
	}
	
    @Override
    public void run() {
    	HttpURLConnection conn = null;
    	try {
            Logger.verbose(ImpressionTracker.tag,"connection to URL:" + url);
            
            //encode the spaces in the url
            final String fixedUrl = url.replace(" ", "%20");  
            Logger.verbose(ImpressionTracker.tag,"connection to URL:" + fixedUrl);
            // Only spaces are escaped; other characters reach URL as given, and a malformed result
            // throws into the catch below.
            URL url1 = new URL(fixedUrl);
            // setFollowRedirects is a static switch on HttpURLConnection, so this affects every
            // connection in the process.
            HttpURLConnection.setFollowRedirects(true);

            conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(15000);
            conn.setRequestProperty("Connection", "close"); 
            conn.setRequestMethod("GET");
            // Get the response
            int responseCode = conn.getResponseCode();
            // getResponseCode is what sends the request; the body is never read.
            Logger.verbose(ImpressionTracker.tag,"response code:" + responseCode + ", for URL:" + fixedUrl);
		} catch (Exception e) {
			Logger.warning(ImpressionTracker.tag, url + ": " + e.getMessage() + ":" + e.toString());
		}
    	finally
    	{
    		if (conn!=null)
				try {
					conn.disconnect();
				} catch (Exception e) {
					//do nothing
				}
    	}
	}
}
