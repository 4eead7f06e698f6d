package com.rallerel.imgo.base;

import android.app.Activity;
import android.content.Context;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.cyvenor.task.TaskStarter;

import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

/**
 * Base of the app's fragments: the view comes from {@link #obtainLayoutResourceId}, then
 * {@link #onInitializeUI} and {@link #onInitializeData} run. Like {@link RootActivity} it hands
 * on messages, the app's events and a {@link TaskStarter}, and tells when it shows or hides
 * ({@link #onVisibleChanged}).
 */
public abstract class RootFragment extends Fragment implements LifecycleOwner {

    public final String TAG = getClass().getSimpleName();
    protected Handler mHandler = new InnerHandler(this);
    protected View mContentView;
    /** The fragment's ButterKnife views, bound after its layout is inflated. */
    private butterknife.Unbinder mUnbinder;
    public Context mContext;
    public Activity mActivity;
    /** True while the fragment is seen by the user. */
    public boolean isFragmentVisible;
    /** True once onDestroy has run. */
    public boolean isDestroyed;

    private TaskStarter mTaskStarter;
    /** Moves with the fragment's own lifecycle, for observers that are bound to it (LiveEventBus). */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private boolean mViewDestroyed = true;
    private final MGEventObserver mEventObserver = new EventObserver(this);
    private final SkinManager.OnSkinChangedListener mSkinListener = new SkinManager.OnSkinChangedListener() {
        @Override
        public void onSkinChanged(SkinModel skin) {
            onNightModeChange(skin);
        }
    };

    protected abstract int obtainLayoutResourceId();

    /** The tab that holds this fragment was selected (or left) in its parent. */
    protected void onSelectChangeInParent(boolean selected) {
    }

    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
    }

    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
    }

    protected void onHandleMessage(Message msg) {
    }

    public void onEventMessage(@NonNull MGBaseEvent event) {
    }

    protected boolean needNightModeChangeState() {
        return true;
    }

    protected void onNightModeChange(SkinModel skinModel) {
    }

    /** Called when the fragment starts or stops being seen by the user. */
    public void onVisibleChanged(boolean visible) {
    }

    private void dispatchVisible(boolean visible) {
        if (isFragmentVisible != visible) {
            isFragmentVisible = visible;
            onVisibleChanged(visible);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = obtainLayoutResourceId();
        // 0, or -1 as the short-video pages' base gives, means the page makes its own view
        mContentView = layoutId == 0 || layoutId == -1 ? null : inflater.inflate(layoutId, container, false);
        if (mContentView != null) {
            mUnbinder = butterknife.ButterKnife.bind(this, mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewDestroyed = false;
        onInitializeUI(view, savedInstanceState);
        onInitializeData(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        EventBusManager.registerCommonObserver(mEventObserver);
        if (needNightModeChangeState()) {
            SkinManager.getInstance().addOnSkinChangedListener(mSkinListener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed() && getUserVisibleHint());
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mViewDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        isDestroyed = true;
        EventBusManager.unRegisterCommonObserver(mEventObserver);
        SkinManager.getInstance().removeOnSkinChangedListener(mSkinListener);
        super.onDestroy();
    }

    public TaskStarter getTaskStarter() {
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(getContext());
        }
        return mTaskStarter;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /** True while the fragment has no view (before it is made or after it is gone). */
    public boolean isFragmentDestroyed() {
        return mViewDestroyed || isDetached() || getActivity() == null;
    }

    public boolean isDestroyed() {
        return isFragmentDestroyed();
    }

    /** True while the fragment has no view: it was never made or is gone. */
    public boolean isRecycled() {
        return mViewDestroyed;
    }

    /** True while the fragment is seen by the user (resumed, its page selected, not hidden). */
    public boolean getRealVisible() {
        return isFragmentVisible;
    }

    /** Sends the event to the app's event bus; every screen that listens gets it in onEventMessage. */
    public void sendEventMessage(MGBaseEvent event) {
        EventBusManager.notifyCommonEvent(event);
    }

    public boolean post(Runnable task) {
        return mHandler.post(task);
    }

    public boolean post(Runnable task, long delayMillis) {
        return mHandler.postDelayed(task, delayMillis);
    }

    public boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    public boolean sendMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mHandler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean sendMessage(int what, Object obj) {
        return mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }

    protected boolean sendMessageDelayed(int what, Object obj, long delayMillis) {
        return mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delayMillis);
    }

    protected boolean sendMessage(Runnable task, int delayMillis) {
        return mHandler.postDelayed(task, delayMillis);
    }

    protected Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    protected Message obtainMessage(int what, Object obj) {
        return mHandler.obtainMessage(what, obj);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    public void removeMessage(int what) {
        mHandler.removeMessages(what);
    }

    /** Hands the fragment's messages to onHandleMessage while its view lives. */
    public static class InnerHandler extends Handler {
        private final WeakReference<RootFragment> mRef;

        public InnerHandler(RootFragment fragment) {
            super(Looper.getMainLooper());
            mRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RootFragment fragment = mRef.get();
            if (fragment != null && !fragment.isFragmentDestroyed()) {
                fragment.onHandleMessage(msg);
            }
        }
    }

    /** Hands the app's events to onEventMessage on the main thread. */
    public static class EventObserver implements MGEventObserver {
        private final WeakReference<RootFragment> mRef;

        EventObserver(RootFragment fragment) {
            mRef = new WeakReference<>(fragment);
        }

        @Override
        @Subscribe
        public void onEvent(@NonNull final MGBaseEvent event) {
            final RootFragment fragment = mRef.get();
            if (fragment == null) {
                return;
            }
            fragment.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!fragment.isFragmentDestroyed()) {
                        fragment.onEventMessage(event);
                    }
                }
            });
        }
    }
}
