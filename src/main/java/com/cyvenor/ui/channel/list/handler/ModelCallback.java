package com.cyvenor.ui.channel.list.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.ui.channel.list.message.ChannelListMessage;
import com.cyvenor.ui.channel.list.presenter.ChannelListPresenter;

import java.lang.ref.WeakReference;

/** Takes ChannelListModel's results on the main thread and hands them to the presenter. */
public class ModelCallback extends Handler {
    private final WeakReference<ChannelListPresenter> presenterRef;

    public ModelCallback(ChannelListPresenter presenter) {
        super(Looper.getMainLooper());
        presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        ChannelListPresenter presenter = presenterRef.get();
        if (presenter != null) {
            presenter.handlerMessage(msg.what, msg.obj instanceof ChannelListMessage ? (ChannelListMessage) msg.obj : null);
        }
    }
}
