package com.cyvenor.noah.compc_play.core.callback;

import android.app.Activity;

/**
 * The host app's handling of an ad tapped in the short-video module: type 1 opens the ad's link
 * (awayAppTypeOrd says how it may leave the app), type 2 opens it in a half-screen web page.
 */
public interface AdCallback {

    void onAdCall(Activity activity, int type, String url, String adUUID, int awayAppTypeOrd);
}
