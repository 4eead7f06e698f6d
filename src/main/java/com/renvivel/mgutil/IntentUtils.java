package com.renvivel.mgutil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Activity and intent helpers of the ad SDK: the activity behind a view's context, and whether
 * an app on the device opens a url.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** The activity that a (wrapped) context belongs to, or null. */
    public static Activity getActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public static Activity unwrapActivity(Context context) {
        return getActivity(context);
    }

    /** The activity of the context when there is one, else the application. */
    public static Context getContext(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            return activity;
        }
        return context == null ? null : context.getApplicationContext();
    }

    public static ResolveInfo resolveActivity(Context context, String url) {
        if (context == null || url == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /** Starts the intent; false when no activity takes it. */
    public static boolean showActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
