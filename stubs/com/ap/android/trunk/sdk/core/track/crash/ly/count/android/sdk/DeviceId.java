package com.ap.android.trunk.sdk.core.track.crash.ly.count.android.sdk;

/** Stand-in for the crash reporter that the com.ap ad SDK bundles (Countly, under shrunk names): how a device id is made. */
public class DeviceId {
    public enum Type {
        OPEN_UDID
    }
}
