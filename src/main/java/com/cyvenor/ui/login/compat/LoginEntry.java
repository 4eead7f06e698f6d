/*
 * Opens the login screen through the router and passes the login source as the "extra_page_from"
 * extra; the shorter overloads default the source to 0 and the context to null.
 */
package com.cyvenor.ui.login.compat;

import android.content.Context;

import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 登录需要
 */
public class LoginEntry {

    private LoginEntry() {

    }

    /**
     * 通用登录方法，默认登录来源为from = 0
     */
    public static void showLogin() {
        showLogin(0);
    }

    /**
     * 通用登录方法
     *
     * @param from 登录来源
     */
    public static void showLogin(int from) {
        // A null context is passed unchanged to the router's open call.
        showLogin(null, from);
    }


    /**
     * 通用登录方法
     *
     * @param from 登录来源
     */
    @WithTryCatchRuntime
    public static void showLogin(Context context, int from) {
        new MGRouter.Builder().create("/mglogin/ImgoLoginActivity")
                .withInt("extra_page_from", from)
                .build()
                .open(context);
    }
}
