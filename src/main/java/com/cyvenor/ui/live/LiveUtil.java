package com.cyvenor.ui.live;

import android.support.annotation.NonNull;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.http.HttpParams;

/**
 * Helpers the live screens share: the parameters every live request carries, and the follow
 * change broadcast that makes the live pages re-query follow states (module MAIN_FOLLOW, event 3).
 */
public final class LiveUtil {

    public static final int EVENT_FOLLOW_CHANGED = 3;

    private LiveUtil() {
    }

    @NonNull
    public static HttpParams createHttpParams() {
        return new ImgoHttpParams();
    }

    /**
     * @param source which page changed a follow (1 the hall, 2 the follow list)
     */
    public static void notifyFollowChanged(int source) {
        FollowChangedEvent event = new FollowChangedEvent();
        event.intValue = source;
        EventBusManager.notifyCommonEvent(event);
    }

    private static final class FollowChangedEvent extends MGBaseEvent {
        FollowChangedEvent() {
            super(MGModuleContract.MAIN_FOLLOW, EVENT_FOLLOW_CHANGED);
        }
    }
}
