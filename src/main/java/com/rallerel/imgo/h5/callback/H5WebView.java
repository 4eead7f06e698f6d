package com.rallerel.imgo.h5.callback;

import android.app.Activity;

/**
 * A web view that shows pages over the player: it loads a page for an activity and lets it go.
 */
public interface H5WebView {
    void loadUrl(String url);

    void setActivity(Activity activity);

    void release();
}
