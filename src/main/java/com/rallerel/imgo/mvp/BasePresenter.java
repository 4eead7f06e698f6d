/*
 * Presenter base that owns a lazily created Handler, passes it to its model through bindModel in
 * the constructor, and observes the view's lifecycle through annotated callbacks. Messages reach
 * handleMessage only while the presenter is still reachable and its view is set. ON_DESTROY first
 * clears the view, then lets the model drop pending handler work, and finally releases the model.
 */
package com.rallerel.imgo.mvp;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends BaseModel, V extends Contract.IView> implements Contract.IPresenter{

    public M mModel;
    public V mView;

    private Handler mHandler;

    @SuppressLint("HandlerLeak")
    public BasePresenter(V view){
        this.mView = view;
        // bindModel runs inside the base constructor, before subclass fields are initialized, so
        // overrides must not depend on those fields.
        mModel = bindModel(getHandler());
    }

    @SuppressLint("HandlerLeak")
    public Handler getHandler(){
        if (mHandler == null) {
            // Handler() binds to the Looper of the thread that first calls this method, so that
            // thread must have a Looper. Creating the handler lazily also lets the model and later
            // callers share the same instance.
            mHandler = new BaseHandler(this);
        }
        return mHandler;
    }

    protected abstract void handleMessage(Message msg);

    protected abstract M bindModel(Handler handler);

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@Nullable LifecycleOwner owner) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(@Nullable LifecycleOwner owner) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(@Nullable LifecycleOwner owner) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@Nullable LifecycleOwner owner) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@Nullable LifecycleOwner owner) {
        //处理当前事件组件生命周期释放，主动解除最外层的引用
        mView = null;
        //解除底层所有引用(handler等)并持有，保证下级组件不会被持有引用而无法GC
        mModel.onDestroy();
        //最后再清除本层的持有
        mModel = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onLifeCycleChanged(@Nullable LifecycleOwner owner) {

    }

    protected static class BaseHandler extends Handler {

        /**
         * The weak reference keeps queued messages from holding the presenter alive.
         */
        private final WeakReference<BasePresenter> presenter;

        /**
         * 使用弱引用解决handler 内存泄漏问题
         *
         * @param presenter
         */
        public BaseHandler(BasePresenter presenter) {
            this.presenter = new WeakReference<BasePresenter>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after ON_DESTROY are dropped, because mView is null by then.
            if (presenter.get() != null && presenter.get().mView != null) {
                presenter.get().handleMessage(msg);
            }
        }
    }

}
