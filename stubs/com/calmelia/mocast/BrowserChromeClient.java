// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the ad browser's chrome client: the page's title and progress are not shown (the page has no title bar).
package com.calmelia.mocast;

import android.webkit.WebChromeClient;

class BrowserChromeClient extends WebChromeClient {
    private final NorviViaBrowserActivity browser;

    BrowserChromeClient(NorviViaBrowserActivity browser) {
        this.browser = browser;
    }
}
