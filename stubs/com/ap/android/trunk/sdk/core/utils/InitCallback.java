package com.ap.android.trunk.sdk.core.utils;

/** Stand-in for the com.ap ad SDK's init callback (the SDK's core is not bundled). */
public interface InitCallback {
    void onInitSuccess();
}
