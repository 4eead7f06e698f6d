package com.rallerel.player.utils;

import android.util.AttributeSet;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.h5.callback.H5WebView;

/**
 * Makes the web view that pages over the player (an ad's landing page) load in.
 */
public class WebViewFactory {

    public static H5WebView create() {
        return new ImgoWebView(AppContextHolder.getAppContext(), (AttributeSet) null);
    }
}
