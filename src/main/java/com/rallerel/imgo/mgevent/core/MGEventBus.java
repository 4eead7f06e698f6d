/*
 * Singleton front end that hands observers and events to MgEventBusImp instances. Calls without a
 * name use the shared default instance, and calls with a name use a per-name instance that is
 * created on first use and kept in a static map. Register and unregister catch exceptions and only
 * print them, while notify calls let exceptions from post reach the caller.
 */
package com.rallerel.imgo.mgevent.core;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

import java.util.HashMap;

/**
 * 内部的消息转发， 统一使用{@link MGBaseEvent}作为事件基类
 */
@Deprecated
public final class MGEventBus {


    /**
     * 按名字获取相对独立的事件队列，没有时创建并缓存
     * @param name 队列名字
     * @return 缓存的事件队列
     */
    private synchronized MgEventBusImp getEventBusImp(String name) {
        // Runs under the instance lock, so two threads asking for a new name at once get the same
        // queue; unregistering or notifying on a name not yet used also creates and caches an
        // empty queue.
        MgEventBusImp eventBusImp = CACHE_EVENTBUS.get(name);
        if (null == eventBusImp) {
            eventBusImp =  new MgEventBusImp();
            CACHE_EVENTBUS.put(name, eventBusImp);
        }

        return eventBusImp;
    }



    public static MGEventBus getIns() {
        // Double-checked locking; the volatile field makes the second null check see a fully built
        // instance.
        if (null == sIns) {
            synchronized (MGEventBus.class) {
                if(null == sIns) {
                    sIns = new MGEventBus();
                }
            }
        }

        return sIns;
    }

    private MGEventBus(){}


    /**
     * 进行观察者的注册，注册的时候一定要在相应的类反注册
     * @param eventBusImp 注册的observer
     */
    @Deprecated
    public void registerObserver(@Nullable MGEventObserver eventBusImp) {
        try {
            MgEventBusImp.getDefault().register(eventBusImp);
        } catch (Exception e) {
            // The exception is only printed, so the caller is not told that registration failed.
            e.printStackTrace();
        }
    }

    /**
     * 注册带名字的观察者
     */
    @Deprecated
    public void registerObserver(@Nullable MGEventObserver eventBusImp, String eventBusName) {
        MgEventBusImp bus ;
        try {
            bus = getEventBusImp(eventBusName);
            bus.register(eventBusImp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 带队列反注册
     */
    @Deprecated
    public void unregisterObserver(@Nullable MGEventObserver observer, String eventBusName) {
        MgEventBusImp eventBusImp;
        try {
            eventBusImp = getEventBusImp(eventBusName);
            eventBusImp.unregister(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 反注册和注册一定名字要匹配
     */
    @Deprecated
    public void unregisterObserver(@Nullable MGEventObserver observer) {
        try {
            MgEventBusImp.getDefault().unregister(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据队列通知，通知相应的已经通知的队列，这样将事件分发和事件监听相互隔离
     */
    @Deprecated
    public void notifyEvent(@Nullable MGBaseEvent event, String eventBusName) {
         // Not wrapped in try, so the IllegalArgumentException that MgEventBusImp.post throws for
         // a null or non-MGBaseEvent event propagates to the caller.
         MgEventBusImp mgEvent = getEventBusImp(eventBusName);
         mgEvent.post(event);
    }

    /**
     * 在默认队列中通知
     */
    @Deprecated
    public void notifyEvent(@Nullable MGBaseEvent event) {
        MgEventBusImp.getDefault().post(event);
    }



    private static volatile MGEventBus sIns;
    private static final boolean
            DEBUG = false;
    private static  final String TAG = "MGEventBus";

    private static HashMap<String, MgEventBusImp> CACHE_EVENTBUS = new HashMap<>();
}
