package com.rallerel.media.drm;

import android.media.MediaDrm;

import java.util.UUID;

/** What DRM systems this device has, for the reports: "1" supported, "0" not. */
public class MgtvDrmHelper {

    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    public static final UUID WISEPLAY_UUID = new UUID(0x3D5E6D359B9A41E8L, 0xB843DD3C6E72C42CL);

    public static String getWidevineSupportMsg() {
        return supported(WIDEVINE_UUID);
    }

    public static String getWisePlaySupportMsg() {
        return supported(WISEPLAY_UUID);
    }

    private static String supported(UUID uuid) {
        try {
            return MediaDrm.isCryptoSchemeSupported(uuid) ? "1" : "0";
        } catch (Throwable e) {
            return "0";
        }
    }
}
