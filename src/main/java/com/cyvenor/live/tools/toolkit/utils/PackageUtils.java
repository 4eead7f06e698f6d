package com.cyvenor.live.tools.toolkit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Package manager helpers of the live SDK.
 */
public class PackageUtils {

    /** The activities that can handle the intent; null when there is no context. */
    public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent) {
        return context == null ? null : context.getPackageManager().queryIntentActivities(intent, 0);
    }
}
