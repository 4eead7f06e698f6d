/*
 * Reports an app install. createEvent lazily builds one shared instance with double-checked
 * locking. report then schedules, 100 ms later on the main looper, a POST of fresh AppInstallData
 * parameters. Only a successful response sets the "pref_key_install" preference to true; failures
 * are ignored. The target host depends on whether the app is flagged as overseas.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.os.Handler;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.AppInstallData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.util.StatisticsReport;

/**
 * 装机量上报
 */
public class AppInstallEvent extends BaseDataEvent {

    /**
     * Volatile so the unlocked first check in createEvent cannot see a partly constructed
     * instance.
     */
    static volatile AppInstallEvent sInstance;

    public static AppInstallEvent createEvent(Context context) {
        if (sInstance == null) {
            synchronized (AppInstallEvent.class) {
                if (sInstance == null) {
                    // Keeps the application context rather than the caller's, so the long-lived
                    // singleton does not hold on to an Activity or similar short-lived context.
                    sInstance = new AppInstallEvent(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private AppInstallEvent(Context context) {
        super(context);
    }

    public void report() {
        // Falls back to the StatisticsReport singleton when the inherited reporter is still null,
        // so the delayed post below has a reporter.
        if (mReporter == null) {
            mReporter = StatisticsReport.getInstance();
        }
        // The handler is bound to the main looper, so the post runs on the main thread whichever
        // thread calls report.
        Handler handler = new Handler(BaseApplication.getContext().getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mReporter.postByParams(getReportUrl(), new AppInstallData().createRequestParams(),
                        new BaseRequestListener() {
                            @Override
                            public void onFailure(int errortype, int wrapErrorCode, String errorMsg, Throwable error) {
                            }

                            @Override
                            public void onSuccess(String arg0) {
                                // Sets the flag only on success; the empty onFailure leaves the
                                // preference unchanged.
                                PreferencesUtil.putBoolean("pref_key_install", true);
                                super.onSuccess(arg0);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
            }
        };
        handler.postDelayed(runnable, 100);//延时上报

    }

    @Override
    protected String getReportUrl() {
        // When isOverSea is false the first host is used; when it is true, the second.
        return !AppBaseInfoUtil.isOverSea() ? "https://install.report.example/dispatcher.do"
                : "https://install-hk.report.example/cd.php";
    }
}
