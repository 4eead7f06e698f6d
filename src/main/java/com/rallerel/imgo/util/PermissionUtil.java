package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;

/**
 * Runtime permissions (see {@link PermissionUtils}).
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.isGranted(context, permission);
    }

    public static boolean hasStoragePermission(Context context) {
        return PermissionUtils.isGrantedWriteExternalStoragePermission(context);
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        PermissionUtils.requestWriteExternalStoragePermission(activity, requestCode);
    }
}
