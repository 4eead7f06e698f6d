/*
 * Sends tracking URLs as fire-and-forget GET requests: fireUrls and track walk a list and pass
 * each entry to fireUrl, which starts one UrlFireThread per non-empty URL and returns at once with
 * no result.
 */
package com.rallerel.imgo.vast.util;

import android.text.TextUtils;

import java.util.List;

public class ImpressionTracker {
	static final String tag = ImpressionTracker.class.getName();
	
	public static void fireUrl(String url) {
		if(!TextUtils.isEmpty(url)){
			final UrlFireThread urlFireThread=new UrlFireThread(url);
			urlFireThread.start();
		}
		else {
			Logger.warning(tag,"url is null or empty");
		}
	}
	
	public static void track(List<String> urls) {
		fireUrls(urls);
	}

	/**fire each url of the list
	 */
	public static void fireUrls(List<String> urls) {
		Logger.debug(tag,"entered fireUrls");
		if (urls!=null) {
			// Null or empty entries are not filtered here; fireUrl logs and drops them.
			for(String url:urls)
			{
				Logger.verbose(tag,"\tfiring url:" + url);
				fireUrl(url);
			}
		}
		else {
			Logger.debug(tag,"\turl list is null");
		}

	}
}
