/*
 * Installs a process-wide uncaught-exception handler that records each crash and chains to the
 * previously installed default handler. For the mglive package it also prints the trace, tells
 * Umeng the process is ending and restarts the app. Construction does the installation, so init is
 * the only entry point.
 */
package com.rallerel.mglive.common.crash;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.mglive.basic.service.toolkit.common.Debug;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.rallerel.mglive.common.CommonConstant;
import com.umeng.analytics.MobclickAgent;

public class MaxUncaughtExceptionHandlers implements Thread.UncaughtExceptionHandler {

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultExceptionHandler;


    private MaxUncaughtExceptionHandlers(Context context) {
        MobclickAgent.setCatchUncaughtExceptions(true);
        mContext = context.getApplicationContext();
        // Captured before setDefaultUncaughtExceptionHandler replaces it, so the earlier handler
        // can still be chained to.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static void init(Context context) {
        new MaxUncaughtExceptionHandlers(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //1、记录crash
        MaxStatisticsCrashHelper.crash(mContext, null, ex);

        //交给系统默认异常处理
        if (mDefaultExceptionHandler != null) {
            // Forwarding cases: another package forwards only; mglive in release forwards, then
            // restarts below; mglive in debug skips forwarding and only restarts.
            if (!isMglive()) { //必须在debug环境下才自己接管
                mDefaultExceptionHandler.uncaughtException(thread, ex);
            } else if (!Debug.isDebug()) {
                mDefaultExceptionHandler.uncaughtException(thread, ex);
            }
        }


        //接管处理。让程序不要崩溃
        if (isMglive()) {
            ex.printStackTrace();

            MobclickAgent.onKillProcess(mContext);
            AppUtils.restartApp(mContext);
        }

    }

    private boolean isMglive() {
        return TextUtils.equals(mContext.getPackageName(), CommonConstant.MGLIVE_PACKAGE_NAME);
    }
}
