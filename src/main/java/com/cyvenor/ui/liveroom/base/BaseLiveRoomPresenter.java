package com.cyvenor.ui.liveroom.base;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.task.TaskStarter;

/**
 * The data layer of a live room presenter: it requests with the presenter's TaskStarter and hands
 * each result to the presenter's handler as a message (what, obj).
 */
public class BaseLiveRoomPresenter {

    @NonNull
    public final TaskStarter mTaskStarter;
    @NonNull
    protected final Handler mHandler;

    public BaseLiveRoomPresenter(@NonNull TaskStarter taskStarter, @NonNull Handler handler) {
        mTaskStarter = taskStarter;
        mHandler = handler;
    }

    public void sendMessage(int what, @Nullable Object obj) {
        mHandler.obtainMessage(what, obj).sendToTarget();
    }
}
