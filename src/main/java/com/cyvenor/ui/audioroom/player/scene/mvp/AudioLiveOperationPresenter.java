/*
 * Forwards follow requests from the AudioLiveOperationView to AudioLiveOperationData, and passes
 * the message-5 result back to the view's callbackFollow. The data object posts through this
 * presenter's main handler.
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;

public class AudioLiveOperationPresenter extends BasePresenter2<AudioLiveOperationView> {
    /**
     * Data
     */
    private AudioLiveOperationData operationData;

    AudioLiveOperationPresenter(@NonNull AudioLiveOperationView view) {
        super(view);
        // A fresh TaskStarter on the application context is used when the base presenter supplies
        // none.
        operationData = new AudioLiveOperationData(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter(), getMainHandler());
    }

    @WithTryCatchRuntime
    void requestFollow(@NonNull String followId) {
        operationData.requestFollow(followId);
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        // If the view has been released, the follow result is dropped.
        if (getView() == null) return;
        switch (msg.what) {
            case 5: {
                // msg.obj must be a Boolean, as AudioLiveOperationData sends. A null value would
                // fail on unboxing.
                getView().callbackFollow((boolean) msg.obj);
            }
            break;
        }
    }
}
