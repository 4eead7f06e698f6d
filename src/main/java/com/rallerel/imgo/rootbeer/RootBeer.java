package com.rallerel.imgo.rootbeer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted: a su binary on the usual paths, a build signed with test
 * keys, or a root manager app installed; the native check joins in when its library is loaded.
 */
public class RootBeer {

    private static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/"};
    private static final String[] ROOT_APPS = {"com.noshufou.android.su", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.topjohnwu.magisk"};

    private final Context mContext;

    public RootBeer(Context context) {
        mContext = context;
    }

    public boolean isRooted() {
        return detectTestKeys() || checkForSuBinary() || detectRootManagementApps() || checkNative();
    }

    public boolean detectTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    public boolean checkForSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean detectRootManagementApps() {
        if (mContext == null) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        for (String pkg : ROOT_APPS) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    private boolean checkNative() {
        RootBeerNative rootBeerNative = new RootBeerNative();
        if (!rootBeerNative.wasNativeLibraryLoaded()) {
            return false;
        }
        String[] paths = new String[SU_PATHS.length];
        for (int i = 0; i < SU_PATHS.length; i++) {
            paths[i] = SU_PATHS[i] + "su";
        }
        try {
            return rootBeerNative.checkForRoot(paths) > 0;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
