package com.cyvenor.ui.me.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.ui.browser.WebActivity;

/**
 * The web page that a scanned code (or the sign-in dialog's help link) opens: the app's web
 * page, for web addresses only.
 */
public class MeCaptureWebActivity extends WebActivity {

    /** Opens a scanned web address; false for anything that is not one. */
    public static boolean start(Activity activity, String url) {
        if (activity == null || !isWebUrl(url)) {
            return false;
        }
        activity.startActivity(new Intent(activity, MeCaptureWebActivity.class).putExtra("url", url));
        return true;
    }

    public static void open(Context context, String url) {
        if (context != null && isWebUrl(url)) {
            Intent intent = new Intent(context, MeCaptureWebActivity.class).putExtra("url", url);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static boolean isWebUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
