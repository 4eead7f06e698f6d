package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the com.ap ad SDK's intent helper (the SDK's core is not bundled). */
public class IntentHelper {

    public static boolean canResolveIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
