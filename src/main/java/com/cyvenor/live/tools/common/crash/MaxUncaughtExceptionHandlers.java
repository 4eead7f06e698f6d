/*
 * Installs a process-wide uncaught exception handler that keeps the previously installed one. On
 * each crash it first sends a report through MaxStatisticsCrashHelper, then hands the crash to the
 * previous handler. When the app's package is com.cyvenor.live.play, it also restarts the app.
 */
package com.cyvenor.live.tools.common.crash;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.common.Debug;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 芒果自定义的crash信息统计处理者
 */
public class MaxUncaughtExceptionHandlers implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    private final Context mContext;

    private MaxUncaughtExceptionHandlers(Context context) {
        /** 友盟崩溃捕获 */
        MobclickAgent.setCatchUncaughtExceptions(true);

        mContext = context.getApplicationContext();
        // Read before this instance is installed; otherwise the saved handler would be this object
        // and forwarding would loop.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        /******* 设置 */
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * The new instance stays reachable only as the default handler. A second call wraps the first,
     * so each crash is then reported twice.
     */
    public static void init(Context context) {
        new MaxUncaughtExceptionHandlers(context);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        /** 芒果崩溃信息处理 */
        MaxStatisticsCrashHelper.crash(mContext, null, throwable);
        // The previous handler gets the crash except when the package matches and Debug.isDebug()
        // is true. In that case only the report and the restart run.
        if (mDefaultExceptionHandler != null) {
            if (!isMglive()) {
                mDefaultExceptionHandler.uncaughtException(thread, throwable);
            } else if (!Debug.isDebug()) {
                mDefaultExceptionHandler.uncaughtException(thread, throwable);
            }
        }

        /** 重启直播 */
        if (isMglive()) {
            throwable.printStackTrace();
            // The Umeng agent is told the process is ending before the restart.
            MobclickAgent.onKillProcess(mContext);
            AppUtils.restartApp(mContext);
        }
    }

    private boolean isMglive() {
        return TextUtils.equals(mContext.getPackageName(), "com.cyvenor.live.play");
    }
}
