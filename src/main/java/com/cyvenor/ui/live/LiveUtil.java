package com.cyvenor.ui.live;

import android.support.annotation.NonNull;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.event.UserFollowEvent;
import com.cyvenor.task.http.HttpParams;

/**
 * Helpers the live screens share: the parameters every live request carries, and the follow
 * change broadcast (a UserFollowEvent, event 3) that makes the live pages re-query follow states.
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
        UserFollowEvent event = new UserFollowEvent(EVENT_FOLLOW_CHANGED);
        event.eventSourceCode = source;
        EventBusManager.notifyCommonEvent(event);
    }
}
