package com.ap.android.trunk.sdk.core.utils;

/** Stand-in for the com.ap ad SDK's device-id cache (the SDK's core is not bundled). */
public class AppIdCache {
    public static String cachedId;
}
