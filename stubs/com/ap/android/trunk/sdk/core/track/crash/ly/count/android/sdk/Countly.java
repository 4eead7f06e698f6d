package com.ap.android.trunk.sdk.core.track.crash.ly.count.android.sdk;

import android.content.Context;

/**
 * Stand-in for the crash reporter that the com.ap ad SDK bundles (Countly, repackaged under
 * shrunk names; the SDK is not bundled): fR() is the shared instance, a(...) keeps the server,
 * app key and device id it is set up with; the switches fS, fU, fV and fX that APTrack turns on
 * after it do nothing, as there is no crash server.
 */
public class Countly {

    private static final Countly INSTANCE = new Countly();

    private String serverUrl;
    private String appKey;

    public static Countly fR() {
        return INSTANCE;
    }

    public Countly a(Context context, String serverUrl, String appKey, String deviceId, DeviceId.Type idMode) {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        return this;
    }

    public void fS() {
    }

    public void fU() {
    }

    public void fV() {
    }

    public void fX() {
    }
}
