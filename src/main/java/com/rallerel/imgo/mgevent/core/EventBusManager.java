/*
 * Static shortcuts that route observers and events to one of four MGEventBus queues: play,
 * statistics and ad go to named queues keyed by the private string constants, and common goes to
 * the default queue. An observer only receives events posted through the queue it was registered
 * on. Each register call therefore needs the matching unRegister call for the same queue, as the
 * class comment asks.
 */
package com.rallerel.imgo.mgevent.core;

import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * 统一使用这个接口进行类的操作，注册和反注册必须成对出现，为了避免内存泄漏
 */
@Deprecated
public class EventBusManager {

    public static final void registerPlayObserver(MGEventObserver observer) {
        // Registering on the play queue does not make the observer see common, statistics or ad
        // events, because those live on separate bus instances.
        MGEventBus.getIns().registerObserver(observer, EVENTBUS_PLAY);
    }

    public static final void registerCommonObserver(MGEventObserver observer) {
        MGEventBus.getIns().registerObserver(observer);
    }

    public static final void registerStatisticsObserver(MGEventObserver observer) {
        MGEventBus.getIns().registerObserver(observer, EVENTBUS_STATISTICS);
    }


    public static final void registerAdObserver(MGEventObserver observer) {
        MGEventBus.getIns().registerObserver(observer, EVENTBUS_AD);
    }

    public static final void unRegisterPlayObserver(MGEventObserver observer) {
        MGEventBus.getIns().unregisterObserver(observer, EVENTBUS_PLAY);
    }

    public static final void unRegisterCommonObserver(MGEventObserver observer) {
        // Removes the observer from the default queue only; an observer registered on a named
        // queue must be removed through that queue's own method.
        MGEventBus.getIns().unregisterObserver(observer);
    }

    public static final void unRegisterStatisticsObserver(MGEventObserver observer) {
        MGEventBus.getIns().unregisterObserver(observer, EVENTBUS_STATISTICS);
    }

    public static final void unRegisterAdObserver(MGEventObserver observer) {
        MGEventBus.getIns().unregisterObserver(observer, EVENTBUS_AD);
    }


    public static final void notifyPlayEvent(MGBaseEvent event) {
        MGEventBus.getIns().notifyEvent(event, EVENTBUS_PLAY);
    }

    public static final void notifyCommonEvent(MGBaseEvent event) {
        MGEventBus.getIns().notifyEvent(event);
    }

    public static final void notifystatisticsEvent(MGBaseEvent event) {
        MGEventBus.getIns().notifyEvent(event, EVENTBUS_STATISTICS);
    }


    public static final void notifyAdEvent(MGBaseEvent event) {
        MGEventBus.getIns().notifyEvent(event, EVENTBUS_AD);
    }


    private static final String EVENTBUS_PLAY = "eventbus_play";
    private static final String EVENTBUS_STATISTICS = "eventbus_statistics";
    private static final String EVENTBUS_AD = "eventbus_ad";
}
