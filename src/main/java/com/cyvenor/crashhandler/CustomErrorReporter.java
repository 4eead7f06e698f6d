package com.cyvenor.crashhandler;

import android.app.Application;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBackNoResult;
import com.cyvenor.task.http.HttpParams;

/**
 * Sends caught errors to the app's error log (apart from the crash server), with the channel that
 * init gave. The server can switch it off; it is on by default.
 */
public class CustomErrorReporter {

    public static final String ERROR_URL = "http://apperr.report.example/info";
    private static final String PREF_KEY_SWITCH_SERVER = "pref_key_custom_error_switch_server";
    private static final CustomErrorReporter INSTANCE = new CustomErrorReporter();

    private TaskStarter mTaskStarter;
    private String mChannel = "";
    private boolean mMainProcess;

    public static CustomErrorReporter getInstance() {
        return INSTANCE;
    }

    private CustomErrorReporter() {
    }

    public synchronized void init(Application application, String channel, boolean isMainProcess, boolean debug) {
        mTaskStarter = new TaskStarter(application);
        mChannel = channel == null ? "" : channel;
        mMainProcess = isMainProcess;
    }

    /** Takes effect from the next report. */
    public void setEnableFromServer(boolean enable) {
        PreferencesUtil.putBooleanAsync(PREF_KEY_SWITCH_SERVER, enable);
    }

    public void reportError(@Nullable Throwable throwable) {
        TaskStarter starter = mTaskStarter;
        if (throwable == null || starter == null || !PreferencesUtil.getBoolean(PREF_KEY_SWITCH_SERVER, true)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("ch", mChannel, HttpParams.Type.BODY);
        params.put("main", mMainProcess ? "1" : "0", HttpParams.Type.BODY);
        params.put("error", String.valueOf(throwable), HttpParams.Type.BODY);
        params.put("stack", CrashReporter.stackTrace(throwable), HttpParams.Type.BODY);
        starter.startTask(ERROR_URL, params, new HttpCallBackNoResult());
    }
}
