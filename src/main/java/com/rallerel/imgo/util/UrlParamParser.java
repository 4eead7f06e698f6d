/*
 * Turns the query of a URL into a name-to-value map, returning an empty map when there is none.
 * extractQuery lowercases the whole URL, so names and values come back lowercase, and it takes
 * only the text between the first and second '?'.
 */
package com.rallerel.imgo.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {

	public static Map<String, String> parseQuery(String url) {
		HashMap<String, String> params = new HashMap<String, String>();

		String paramsString = extractQuery(url);
		if (paramsString != null) {
			String[] nameValuePairs = null;
			try {
				// Splits on '&' and then '=': "a=1=2" keeps only "1", a bare "flag" maps to "",
				// empty pieces are skipped, and for a duplicate name the last value wins.
				nameValuePairs = paramsString.split("[&]");
				for (int i = 0, length = nameValuePairs.length; i < length; i++) {
					String[] nameValuePair = nameValuePairs[i].split("[=]");

					if (nameValuePair.length > 1) {
						params.put(nameValuePair[0], nameValuePair[1]);
					} else if (!"".equals(nameValuePair[0])) {
						params.put(nameValuePair[0], "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return params;
	}

	private static String extractQuery(String url) {
		String query = null;
		try {
			if (url != null) {
				url = url.trim().toLowerCase();
				String[] urls = url.split("[?]");
				// A URL with no '?', or nothing after it, leaves query null, which parseQuery
				// turns into an empty map.
				if (url.length() > 1 && urls.length > 1 && urls[1] != null) {
					query = urls[1];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return query;
	}
}
