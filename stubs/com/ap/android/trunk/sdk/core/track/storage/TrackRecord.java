package com.ap.android.trunk.sdk.core.track.storage;

/** Stand-in for the com.ap ad SDK's stored tracking event (the SDK's core is not bundled). */
public class TrackRecord {
    public String type;
    public String code;
    public String timestamp;
    public String payload;
}
