// Stand-in for a class of the NorviVia banner SDK (com.norvivia), whose core no registry serves; the web view that shows
// an ad's page in the banner and in the full-screen ad. A plain WebView that keeps its ad's config and its listener;
// the stand-in loads no ad of its own (there is no ad server), so nothing is shown and the listener is not called.
package com.norvivia;

import android.content.Context;
import android.webkit.WebView;

class BannerView extends WebView {
	interface BannerListener {
		void onStopLoading();

		void onReceivedTitle(String title);

		void onProgressChanged(int newProgress);

		void onPageStarted();

		void onPageFinished();

		boolean openWebViewActivity(String url);
	}

	BannerListener listener;
	private ConfigFile configFile;

	BannerView(Context context, NorviViaAdView adView, ConfigFile configFile, int mode) {
		super(context);
		this.configFile = configFile;
	}

	void setConfigFile(ConfigFile configFile) {
		this.configFile = configFile;
	}
}
