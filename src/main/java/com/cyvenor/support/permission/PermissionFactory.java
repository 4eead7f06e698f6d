package com.cyvenor.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.cyvenor.support.PermissionHelper;

/**
 * Makes the app's PermissionChecker: granted permissions are answered at once, the others are
 * asked through PermissionRequestActivity.
 */
public final class PermissionFactory {

    private PermissionFactory() {
    }

    public static PermissionChecker create() {
        return new DefaultChecker();
    }

    private static final class DefaultChecker implements PermissionChecker {

        @Override
        public boolean hasPermission(Context context, String permission) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void requestPermission(Activity activity, String[] permissions, PermissionCallback callback) {
            if (callback instanceof PermissionHelper.PermissionCheckCallback) {
                ((PermissionHelper.PermissionCheckCallback) callback).expect(permissions.length);
            }
            java.util.List<String> missing = new java.util.ArrayList<>();
            for (String permission : permissions) {
                if (hasPermission(activity, permission)) {
                    if (callback != null) {
                        callback.onPermissionGranted(permission, false);
                    }
                } else {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                PermissionRequestActivity.request(activity, missing.toArray(new String[0]), callback);
            }
        }

        @Override
        public void openApplicationDetailsSettings(Context context) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
