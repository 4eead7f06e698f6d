/*
 * A Handler that holds its callback only through a weak reference, so queued messages do not keep
 * the callback object alive. Once that object is garbage-collected, any messages still arriving
 * are silently dropped.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Description:
 * <只弱引用回调对象的Handler>
 */
@Keep
public class WeakHandler extends Handler {

    @Keep
    public interface IHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<IHandler> mRef;

    public WeakHandler(IHandler handler) {
        mRef = new WeakReference<>(handler);
    }

    public WeakHandler(@Nullable Looper looper, IHandler handler) {
        super(looper);
        mRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        IHandler handler = mRef.get();
        // A collected callback or a null message is ignored.
        if (handler != null && msg != null) {
            handler.handleMessage(msg);
        }
    }
}
