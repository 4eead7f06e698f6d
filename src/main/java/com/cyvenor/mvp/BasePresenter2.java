package com.cyvenor.mvp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * Base of the screens' presenters: holds the view weakly, gives a request starter and a main
 * thread handler, and on destroy cancels the requests and messages it started and lets the view
 * go.
 */
public abstract class BasePresenter2<V> {

    @Nullable
    private WeakReference<V> mView;
    private TaskStarter mTaskStarter;
    private MainHandler mMainHandler;

    public BasePresenter2(@Nullable V view) {
        mView = new WeakReference<>(view);
    }

    /** The view, or null once it is gone or the presenter is destroyed. */
    @Nullable
    public V getView() {
        return mView == null ? null : mView.get();
    }

    /** The starter of this presenter's requests; null after destroy. */
    @Nullable
    public TaskStarter getTaskStarter() {
        if (mTaskStarter == null && mView != null) {
            Executor executor = getNetworkExecutor();
            mTaskStarter = executor == null ? new TaskStarter(BaseApplication.getContext())
                    : new TaskStarter(BaseApplication.getContext(), new TaskManager(executor, false), null);
        }
        return mTaskStarter;
    }

    /** The executor that this presenter's requests run on; null for the starter's own. */
    @Nullable
    protected Executor getNetworkExecutor() {
        return null;
    }

    public MainHandler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new MainHandler(this);
        }
        return mMainHandler;
    }

    /** The starter of this presenter's requests (getTaskStarter). */
    @Nullable
    public TaskStarter getHttpRequester() {
        return getTaskStarter();
    }

    public Message obtainMessage(int what) {
        return getMainHandler().obtainMessage(what);
    }

    public boolean sendMessage(Message msg) {
        return getMainHandler().sendMessage(msg);
    }

    public boolean sendEmptyMessage(int what) {
        return getMainHandler().sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return getMainHandler().sendEmptyMessageDelayed(what, delayMillis);
    }

    /** The messages sent to the main handler. */
    protected void onHandleMessage(@NonNull Message msg) {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        if (mTaskStarter != null) {
            mTaskStarter.cancel(null);
            mTaskStarter = null;
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    /** A main-thread handler that hands its messages to the presenter while it is alive. */
    public static class MainHandler extends Handler {

        private final WeakReference<BasePresenter2<?>> mPresenter;

        MainHandler(BasePresenter2<?> presenter) {
            super(Looper.getMainLooper());
            mPresenter = new WeakReference<BasePresenter2<?>>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            BasePresenter2<?> presenter = mPresenter.get();
            if (presenter != null) {
                presenter.onHandleMessage(msg);
            }
        }
    }
}
