package com.cyvenor.ui.login.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;

/**
 * Base of the sign-in presenters: the screen's data (D) and the screen (V, held weakly), a
 * starter for its requests, and a main-thread handler for its messages. After onDestroy the
 * view, the starter and pending messages are gone.
 */
public abstract class LoginBasePresenter<D, V> {
    @Nullable
    private D dataProvider;
    @Nullable
    private WeakReference<V> view;
    @Nullable
    private TaskStarter taskStarter;
    private final Handler handler = new PresenterHandler(this);

    public LoginBasePresenter(D dataProvider, V view) {
        this.dataProvider = dataProvider;
        this.view = new WeakReference<>(view);
    }

    @Nullable
    public D getDataProvider() {
        return dataProvider;
    }

    @Nullable
    public V getView() {
        return view == null ? null : view.get();
    }

    @Nullable
    public TaskStarter getTaskStarter() {
        if (taskStarter == null && view != null) {
            taskStarter = new TaskStarter(BaseApplication.getContext());
        }
        return taskStarter;
    }

    public void onCreate(@Nullable Bundle savedState) {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        taskStarter = null;
        view = null;
        dataProvider = null;
    }

    protected void onHandleMessage(@NonNull Message msg) {
    }

    public final Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    public final Message obtainMessage(int what, @Nullable Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public final boolean sendMessage(@NonNull Message msg) {
        return handler.sendMessage(msg);
    }

    private static final class PresenterHandler extends Handler {
        private final WeakReference<LoginBasePresenter<?, ?>> presenter;

        PresenterHandler(LoginBasePresenter<?, ?> presenter) {
            super(Looper.getMainLooper());
            this.presenter = new WeakReference<LoginBasePresenter<?, ?>>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginBasePresenter<?, ?> target = presenter.get();
            if (target != null) {
                target.onHandleMessage(msg);
            }
        }
    }
}
