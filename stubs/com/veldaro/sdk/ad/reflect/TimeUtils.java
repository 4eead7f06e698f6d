package com.veldaro.sdk.ad.reflect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the veldaro ad SDK's time formatting for its logs (the SDK is not bundled). */
public class TimeUtils {

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
