package com.cyvenor.noah.compc_play.core.callback;

import android.app.Activity;

/**
 * Opens a link of the short-video module through the host app's router (its web pages and schemes).
 */
public interface SchemeRouter {

    void route(Activity activity, String url);
}
