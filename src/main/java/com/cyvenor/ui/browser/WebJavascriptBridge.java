/*
 * Ties the shared JavaScript implementation to a single fragment, held final.
 */
package com.cyvenor.ui.browser;

import com.cyvenor.h5.ImgoWebJavascriptImpl;

class WebJavascriptBridge extends ImgoWebJavascriptImpl {
    final WebViewFragment fragment;

    WebJavascriptBridge(WebViewFragment fragment) {
        this.fragment = fragment;
    }
}
