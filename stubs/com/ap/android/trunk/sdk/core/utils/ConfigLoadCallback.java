package com.ap.android.trunk.sdk.core.utils;

/** Stand-in for the com.ap ad SDK's config-load callback (the SDK's core is not bundled). */
public interface ConfigLoadCallback {
    void onSuccess(String configString);

    void onFailure(String message);

    void onCacheLoaded();
}
