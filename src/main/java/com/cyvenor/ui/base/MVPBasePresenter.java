package com.cyvenor.ui.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.cyvenor.net.RequesterManager;
import com.cyvenor.ui.ImgoApplication;
import com.rallerel.imgo.network.BusinessNetRequester;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters of the MVP screens. The view is held weakly; messages go to
 * onHandleMessage on the main thread until onDestroy.
 */
public abstract class MVPBasePresenter<V extends MVPBaseView> {
    private final WeakReference<V> mViewRef;
    private final Handler mHandler;
    private boolean mDestroyed;
    /** The app's requester and the tag of this presenter's requests. */
    protected final BusinessNetRequester mRequester = RequesterManager.getManager().getRequester();
    protected final String VOLLEY_RQ_TAG = toString();

    public MVPBasePresenter(@Nullable V view) {
        mViewRef = new WeakReference<>(view);
        mHandler = new InnerHandler(this);
    }

    /** The view, or null once it is gone or the presenter is destroyed. */
    @Nullable
    public V getView() {
        return mDestroyed ? null : mViewRef.get();
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    protected void onHandleMessage(Message msg) {
    }

    public final Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    public final boolean sendMessage(Message msg) {
        return !mDestroyed && mHandler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return !mDestroyed && mHandler.sendEmptyMessage(what);
    }

    protected void showToast(@StringRes int resId, boolean longToast) {
        showToast(ImgoApplication.getContext().getString(resId), longToast);
    }

    protected void showToast(String message, boolean longToast) {
        if (!mDestroyed && message != null) {
            Toast.makeText(ImgoApplication.getContext(), message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    private static final class InnerHandler extends Handler {
        private final WeakReference<MVPBasePresenter<?>> mPresenter;

        InnerHandler(MVPBasePresenter<?> presenter) {
            super(Looper.getMainLooper());
            mPresenter = new WeakReference<MVPBasePresenter<?>>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            MVPBasePresenter<?> presenter = mPresenter.get();
            if (presenter != null && !presenter.mDestroyed) {
                presenter.onHandleMessage(msg);
            }
        }
    }
}
