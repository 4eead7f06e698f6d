/*
 * greenrobot EventBus subclass that accepts only MGBaseEvent instances for post and postSticky and
 * rejects everything else with IllegalArgumentException. getDefault gives a lazily built shared
 * instance, and MGEventBus creates further instances, one per queue name.
 */
package com.rallerel.imgo.mgevent.core;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

/**
 * 基于greenrobot EventBus的实现，只允许发送MGBaseEvent事件
 */
final class MgEventBusImp extends EventBus {

    /**
     * 默认的单例
     */
    public static MgEventBusImp getDefault() {
        if (sDefaultInstance == null) {
            synchronized (EventBus.class) {
                if (sDefaultInstance == null) {
                    sDefaultInstance = new MgEventBusImp();
                }
            }
        }
        return sDefaultInstance;
    }

    /**
     * 支持对类型进行通知
     */
    @Override
    public void register(Object subscriber) {
        super.register(subscriber);
    }


    /**
     * 支持对事件使用的类型是MGBaseEvent
     */
    @Override
    public void post(Object event) {
        // NoSubscriberEvent and SubscriberExceptionEvent are let through because EventBus posts
        // them on itself when an event has no subscriber or a subscriber throws; null fails both
        // checks and throws.
        if (event instanceof MGBaseEvent || isEventBusPost(event))
            super.post(event);
        else
            throw new IllegalArgumentException("event  no MGBaseEvent");

    }


    @Override
    public void postSticky(Object event) {
        if (event instanceof MGBaseEvent || isEventBusPost(event))
            super.postSticky(event);
        else
            throw new IllegalArgumentException("event  no MGBaseEvent");
    }

    /**
     * 需要把新的eventbus加入到这里
     */
    private boolean isEventBusPost(Object event) {
        return event instanceof NoSubscriberEvent
                || event instanceof SubscriberExceptionEvent;
    }

    private static volatile MgEventBusImp sDefaultInstance;
}
