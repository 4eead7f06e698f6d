/*
 * Runs background update checks for an Activity, built on the shared UpdateManager, a
 * DefaultUpdateChecker created with false, and an UpdateHomeEventHandler. checkUpdate starts a
 * check only when the handler's dialog is not visible. resumeOrPause adds the handler to the
 * manager as a listener or removes it. The handler's dialog show and dismiss callbacks keep
 * isDialogShowing current and then pass the event on to an optional outside listener.
 */
package com.cyvenor.update.error;

import android.app.Activity;

import com.rallerel.imgo.log.MLog;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.update.UpdateManager;
import com.cyvenor.update.checker.DefaultUpdateChecker;
import com.cyvenor.update.entity.UpdateConfig;
import com.cyvenor.update.handler.UpdateHomeEventHandler;

/**
 * 捕获版本更新过程中的异常
 */

public final class TolerantErrorHelper {
    private static final String TAG = "ErrorHandlerManager";
    private final UpdateManager mUpdateManager;
    private final UpdateHomeEventHandler mUpdateHomeEventHandler;
    private final DefaultUpdateChecker updateChecker;
    /**
     * Only the handler's dialog callbacks set this flag. checkUpdate reads it to decide whether to
     * start a check.
     */
    private boolean isDialogShowing;
    private UpdateHomeEventHandler.DialogListener dialogListener;


    private TolerantErrorHelper(Activity context) {
        mUpdateManager = UpdateManager.getInstance();
        updateChecker = new DefaultUpdateChecker(false, mUpdateManager);

        mUpdateHomeEventHandler = new UpdateHomeEventHandler(context);
        mUpdateHomeEventHandler.setManualCheck(false);
        // The flag is updated before the outside listener is called, so it stays correct when no
        // outside listener has been set.
        mUpdateHomeEventHandler.setDialogListener(new UpdateHomeEventHandler.DialogListener() {
            @Override
            public void onShow() {
                isDialogShowing = true;
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                isDialogShowing = false;
                if (dialogListener != null) {
                    dialogListener.onDismiss();
                }
            }
        });
    }

    public static TolerantErrorHelper create(Activity context) {
        return new TolerantErrorHelper(context);
    }

    @WithTryCatchRuntime
    void checkUpdate(UpdateConfig updateConfig, String clickEvent) {
        // A check requested while the dialog is visible is dropped and logged, not queued, so it
        // has to be requested again later.
        if (isDialogShowing) {
            MLog.d("0", TAG, "TolerantErrorHelper .. dialog isshowing...");
        } else {
            MLog.d("0", TAG, "TolerantErrorHelper .. checkupdate...");
            // The click event is stored on the reused checker before each check, so a later call
            // replaces the earlier value.
            updateChecker.setClickEvent(clickEvent);
            updateChecker.check(updateConfig, null);
        }
    }

    @WithTryCatchRuntime
    void resumeOrPause(boolean resume) {
        // Calls should come in resume and pause pairs so the handler is registered on the manager
        // only while the Activity is active.
        if (resume) {
            mUpdateManager.addListener(mUpdateHomeEventHandler);
        } else {
            mUpdateManager.removeListener(mUpdateHomeEventHandler);
        }
    }

    public void setDialogListener(UpdateHomeEventHandler.DialogListener listener) {
        dialogListener = listener;
    }
}
