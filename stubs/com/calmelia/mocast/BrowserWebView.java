// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the web view of the ad's browser page (NorviViaBrowserActivity).
package com.calmelia.mocast;

import android.content.Context;
import android.webkit.WebView;

class BrowserWebView extends WebView {
    final NorviViaBrowserActivity browser;

    BrowserWebView(Context context, NorviViaBrowserActivity browser) {
        super(context);
        this.browser = browser;
    }
}
