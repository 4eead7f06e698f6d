package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.ap ad SDK's permission helper (the SDK's core is not bundled): checks
 * permissions, and asks an Activity for the missing ones (the callback hears whether all were
 * granted already; the answer to the request goes to the Activity).
 */
public class PermissionHandler {

    public interface PermissionRequestCallback {
        void onGranted();

        void onDenied();
    }

    public static boolean isGranted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions not granted yet. */
    public static String[] getDenied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                denied.add(p);
            }
        }
        return denied.toArray(new String[0]);
    }

    public void requestPermissions(Context context, PermissionRequestCallback callback, String... permissions) {
        String[] denied = getDenied(context, permissions);
        if (denied.length == 0) {
            callback.onGranted();
        } else if (context instanceof Activity) {
            ((Activity) context).requestPermissions(denied, 0);
        } else {
            callback.onDenied();
        }
    }
}
