/*
 * Static helpers for session state and for opening the login screen. The user lookup never returns
 * null, and each login opener sends the same explicit intent with data "action=login" to a fixed
 * component. Any Throwable thrown while starting it is printed and swallowed, so callers get no
 * failure signal.
 */
package com.ixvonor.gamecenter.session;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;

public class MangoGamesSession {

    /**
     * When SessionManager holds no user, returns a fresh UserInfo instead of null, so callers can
     * read fields without a null check.
     */
    @NonNull
    public static UserInfo getUserInfo() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static boolean isUserLogined() {
        return SessionManager.isUserLogined();
    }

    /**
     * The component is named by a package string and a class name rather than a class literal. If
     * nothing matches it, the start throws, and the catch only prints the error.
     */
    public static void openLogin(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity",
                    "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same intent as the Context overload, started through the Fragment so it runs from the
     * fragment's host.
     */
    public static void openLogin(Fragment fragment) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity",
                    "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            fragment.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The login result comes back to this activity's onActivityResult under requestCode.
     */
    public static void openLoginForResult(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity",
                    "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            activity.startActivityForResult(intent, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The result goes to the fragment's onActivityResult rather than its host activity's.
     */
    public static void openLoginForResult(Fragment fragment, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.rallerel.imgo.activity",
                    "com.cyvenor.auth.AuthActivity"));
            intent.setData(Uri.parse("action=login"));
            fragment.startActivityForResult(intent, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
