// Stand-in for ActiveAndroid (com.activeandroid, not served by Maven Central): reads the application's meta-data.
package com.activeandroid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ReflectionUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : (T) info.metaData.get(name);
        } catch (Exception e) {
            return null;
        }
    }
}
