/*
 * Reports whether a login value is present in a shared preference file, and launches a fixed login
 * activity in another package, either plainly or for a result. Login state depends only on whether
 * a non-empty string is stored, not on whether it is valid.
 */
package com.talvibex.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

@Deprecated
public class GHAccountUtils {
    public static String PREFERENCE_NAME = "MGTVCommon";

    public static boolean isLogin(Context context) {
        if (context != null) {
            SharedPreferences preference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
            // The empty default makes a missing key and an empty value both read as logged out; a
            // null context also gives false.
            String ticket = preference.getString("ticket", "");
            if (!TextUtils.isEmpty(ticket)) {
                return true;
            }
        }
        return false;
    }

    public static void openLoginForResult(Context context, int requestCode) {
        // The cast below needs an Activity context; any other context, or a missing target
        // activity, raises an exception that the catch prints and swallows.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openLogin(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
