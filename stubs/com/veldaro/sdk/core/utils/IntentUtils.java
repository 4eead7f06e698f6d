package com.veldaro.sdk.core.utils;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the veldaro ad SDK's intent helper (the SDK's core is not bundled). */
public class IntentUtils {

    public static boolean canResolve(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
