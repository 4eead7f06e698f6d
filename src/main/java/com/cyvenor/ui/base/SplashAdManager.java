package com.cyvenor.ui.base;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.util.StringUtils;
import com.teltenix.ads.api.loader.AdLoader;

/**
 * Holds the boot ad that is preloaded when the app goes to the background, for the hot splash
 * shown when it comes back.
 */
public class SplashAdManager {
    public static AdLoader hotSplashAd;

    /** Opens a tapped boot ad's landing: an app link in the app, any other page in the app's browser. */
    public static void openLanding(Activity activity, String url) {
        if (StringUtils.isMGSchemaType(url)) {
            ImgoOpenScheme.jumpInternal(activity, url);
        } else if (!TextUtils.isEmpty(url)) {
            WebActivity.startWebActivity(activity, url);
        }
    }
}
