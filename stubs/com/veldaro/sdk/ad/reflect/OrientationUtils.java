package com.veldaro.sdk.ad.reflect;

import android.content.Context;
import android.content.res.Configuration;

/** Stand-in for the veldaro ad SDK's orientation check (the SDK is not bundled). */
public class OrientationUtils {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
