package com.veldaro.sdk.ad.reflect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Stand-in for the veldaro ad SDK's APK installer (the SDK is not bundled): hands the file to the system's installer. */
public class ApkInstaller {

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
