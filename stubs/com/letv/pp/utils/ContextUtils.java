// Stand-in for the LeCloud CDE SDK's ContextUtils (com.letv.pp.utils, not served): the app's version
// name.
package com.letv.pp.utils;

import android.content.Context;

public class ContextUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
