package com.veldaro.sdk.ad.reflect;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Stand-in for the veldaro ad SDK's package helper (the SDK is not bundled): an APK file's package, with its file as source. */
public class PackageUtils {

    public static PackageInfo getPackageInfo(Context context, String apkFile) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile, 0);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apkFile;
            info.applicationInfo.publicSourceDir = apkFile;
        }
        return info;
    }
}
