// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the ad browser's page client: a page that starts shows the stop button, one that ends the refresh button (and
// the back/forward states); mailto:, sms:, tel: and shortcut links go to the browser's handlers, others load in
// place.
package com.calmelia.mocast;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {
    private final NorviViaBrowserActivity browser;

    BrowserWebViewClient(NorviViaBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browser.pageUrl = url;
        browser.showStopButton();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        browser.showRefreshButton();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return browser.handleMailto(url) || browser.handleSms(url) || browser.handleTel(url)
                || browser.handleShortcut(url);
    }
}
