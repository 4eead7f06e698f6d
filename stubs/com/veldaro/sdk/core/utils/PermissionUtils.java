package com.veldaro.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the veldaro ad SDK's permission helper (the SDK's core is not bundled): checks
 * permissions, and asks an Activity for the missing ones (the callback hears whether all were
 * granted already; the answer to the request goes to the Activity).
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static boolean isGranted(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions not granted yet. */
    public static String[] checkPermissions(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                missing.add(p);
            }
        }
        return missing.toArray(new String[0]);
    }

    public void requestPermissions(Context context, PermissionCallback callback, String... permissions) {
        String[] missing = checkPermissions(context, permissions);
        if (missing.length == 0) {
            callback.onGranted();
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing, 0);
        } else {
            callback.onDenied();
        }
    }
}
