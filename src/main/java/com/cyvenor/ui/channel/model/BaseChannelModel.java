package com.cyvenor.ui.channel.model;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.cyvenor.task.TaskStarter;

/**
 * A model of the channel pages: it loads with the page's TaskStarter and posts its results to
 * the presenter's handler, as Messages whose what tells the result apart.
 */
public class BaseChannelModel {
    protected final TaskStarter mTaskStarter;
    @Nullable
    protected final Handler mHandler;

    public BaseChannelModel(TaskStarter taskStarter, @Nullable Handler handler) {
        mTaskStarter = taskStarter;
        mHandler = handler;
    }

    protected void sendMessage(int what, @Nullable Object obj) {
        if (mHandler != null) {
            Message.obtain(mHandler, what, obj).sendToTarget();
        }
    }
}
