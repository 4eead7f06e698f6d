package com.rallerel.media.report.util;

import android.content.Context;
import android.os.Build;

import com.rallerel.media.player.helper.MediaCodecHelp;

import java.io.BufferedReader;
import java.io.FileReader;

/** Device and app facts for the player reports and the player-config request. */
public class DeviceInfo {

    /** The player layer's version in the reports. */
    public static final String SDK_VERSION = "5.2";

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's package, which names the app group in the reports. */
    public static String getAppGroupName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The hardware H264 decoder, "" without one. */
    public static String getDecoderInfo() {
        return MediaCodecHelp.getH264Decoder();
    }

    /** The CPU's name from /proc/cpuinfo ("Hardware" or "model name"), else the ABI. */
    public static String getCpu() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int i = line.indexOf(':');
                    if (i >= 0) {
                        return line.substring(i + 1).trim();
                    }
                }
            }
        } catch (Exception ignored) {
            // no cpuinfo
        }
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
