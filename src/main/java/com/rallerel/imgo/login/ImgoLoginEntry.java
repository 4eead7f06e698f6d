/*
 * Opens the login activity through MGRouter with a page-from value as an int extra, and reads that
 * value back from an Intent. Every entry point runs the value through PageFrom.strict, so the
 * activity only sees normalized values. The short overloads default pageFrom (show) or requestCode
 * (showForResult) to 0.
 */
package com.rallerel.imgo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.rallerel.imgo.PageFrom;
import com.rallerel.imgo.router.RouterConfig;
import com.rallerel.router.MGRouter;

public final class ImgoLoginEntry {
    private static final String EXTRA_PAGEFROM = "extra_pagefrom";

    public static void show(@Nullable Context context) {
        show(context, 0);
    }

    public static void showForResult(@Nullable Activity activity, int pageFrom) {
        showForResult(activity, 0, pageFrom);
    }

    public static void show(@Nullable Context context, int pageFrom) {
        pageFrom = PageFrom.strict(pageFrom);
        new MGRouter.Builder().create(RouterConfig.RouterPath.PATH_LOGIN_ACTIVITY).withInt(EXTRA_PAGEFROM, pageFrom).build().open();
    }

    public static void showForResult(@Nullable Activity activity, int requestCode, int pageFrom) {
        pageFrom = PageFrom.strict(pageFrom);
        new MGRouter.Builder().create(RouterConfig.RouterPath.PATH_LOGIN_ACTIVITY).withInt(EXTRA_PAGEFROM, pageFrom).build().openResult(activity, requestCode);
    }

    public static int parsePageFrom(@Nullable Intent intent) {
        // A missing extra is read as 0 and then normalized, while a null intent returns 0 directly
        // without normalization.
        return intent != null ? PageFrom.strict(intent.getIntExtra(EXTRA_PAGEFROM, 0)) : 0;
    }
}
