// Stand-in for the LeCloud CDE SDK's PermissionsChecker (com.letv.pp.utils, not served): whether the
// app lacks any of the given permissions.
package com.letv.pp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {

    public static boolean lacksPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
