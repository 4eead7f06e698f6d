package com.veldaro.sdk.core.track.b;

/** Stand-in for the veldaro ad SDK's stored tracking event (the SDK's core is not bundled). */
public class TrackRecord {
    public String type;
    public String code;
    public String timestamp;
    public String payload;
}
