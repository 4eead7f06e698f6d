// Stand-in for the helper library of the Calmelia/NorviVia ad SDK (com.common, not served by Maven Central):
// device facts for ad requests: screen size, OS, user agent, a per-install GUID, the package, an MD5
// of the device's Android id, and the SDK's storage folder.
package com.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;

public class Utils {
    /** The version the ad requests report (the stand-in's own). */
    public static final String SDK_VERSION = "1.0";

    private static final Utils INSTANCE = new Utils();

    public static Utils getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    public String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** A random id made on first use and kept in the SDK's preferences. */
    public String getGuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ad_sdk_common", Context.MODE_PRIVATE);
        String guid = preferences.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            preferences.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    public String getDeviceMd(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(String.valueOf(androidId).getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The file of that name in the folder or any folder below it, or null. */
    public File findFile(String dir, String name) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File found = findFile(file.getPath(), name);
                if (found != null) {
                    return found;
                }
            } else if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    public String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
