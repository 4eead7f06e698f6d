package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.os.Message;
import android.support.annotation.NonNull;

import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.audioroom.player.scene.mvp.AudioLiveOperationData;
import com.rallerel.imgo.BaseApplication;

/**
 * The live room's operation bar presenter: following the acting star, with the audio room's
 * follow request (AudioLiveOperationData), whose answer (message 5) reaches the bar.
 */
public class LiveOperationPresenter extends BasePresenter2<LiveOperationView> {

    private final AudioLiveOperationData operationData;

    LiveOperationPresenter(@NonNull LiveOperationView view) {
        super(view);
        operationData = new AudioLiveOperationData(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter(),
                getMainHandler());
    }

    void requestFollow(@NonNull String followId) {
        try {
            operationData.requestFollow(followId);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        if (getView() != null && msg.what == 5 && msg.obj instanceof Boolean) {
            getView().callbackFollow((Boolean) msg.obj);
        }
    }
}
