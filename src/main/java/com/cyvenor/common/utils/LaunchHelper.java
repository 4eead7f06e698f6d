package com.cyvenor.common.utils;

import android.app.Activity;

/**
 * The hook that the deep-link entry (ImgoOpenActivity) calls as it opens. Nothing in the app
 * records anything per launch, so there is nothing to do yet.
 */
public final class LaunchHelper {

    private LaunchHelper() {
    }

    public static void onLaunch(Activity activity) {
    }
}
