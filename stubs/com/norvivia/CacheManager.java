// Stand-in for a class of the NorviVia banner SDK (com.norvivia), whose core no registry serves; keeps the downloaded
// ads' files. There is no ad server, so nothing is cached: loading and showing a config's ad fail.
package com.norvivia;

import android.content.Context;

final class CacheManager {
	private static double cacheSize;

	void init(Context context) {
	}

	/** The cache's size in MB, as NorviViaAdView.setCacheSize hands it on. */
	static void setCacheSize(double size) {
		cacheSize = size;
	}

	boolean load(NorviViaAdView view, ConfigFile config) {
		return false;
	}

	boolean show(NorviViaAdView view, ConfigFile config) {
		return false;
	}
}
