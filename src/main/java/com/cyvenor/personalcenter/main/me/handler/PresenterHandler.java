package com.cyvenor.personalcenter.main.me.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.personalcenter.main.me.presenter.BasePresenter2;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes each message to its presenter's handlerMessage, while the
 * presenter is alive.
 */
public class PresenterHandler extends Handler {
    private final WeakReference<BasePresenter2<?>> presenter;

    public PresenterHandler(BasePresenter2<?> presenter) {
        super(Looper.getMainLooper());
        this.presenter = new WeakReference<BasePresenter2<?>>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        BasePresenter2<?> target = presenter.get();
        if (target != null) {
            target.handlerMessage(msg.what, MainMeMessage.from(msg));
        }
    }
}
