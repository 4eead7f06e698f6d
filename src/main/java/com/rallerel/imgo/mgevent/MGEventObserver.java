package com.rallerel.imgo.mgevent;

import android.support.annotation.NonNull;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 定义事件监听器接口，实现方法以@{@link Subscribe}注解声明为事件订阅方法。
 */
public interface MGEventObserver {

    /**
     * No threadMode is set, so EventBus calls this on the posting thread. Tell events apart by
     * getModule() and getEvent().
     */
    @Subscribe          //事件的线程方式，可以定义：
    //ThreadMode.POSTING 为同步返回，
    //ThreadMode.MAIN UI线程，
    //ThreadMode.BACKGROUND 后台线程，
    //ThreadMode.ASYNC 异步线程
    void onEvent(@NonNull final MGBaseEvent event);

}
