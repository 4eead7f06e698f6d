package com.rallerel.imgo.h5.callback;

import com.cyvenor.ui.browser.WebViewFragment;

/**
 * Told when a web page shown over a player closes; by default it does nothing more.
 */
public class WebViewCallback implements WebViewFragment.OnCloseListener {
    @Override
    public void onClose() {
    }
}
