package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * A user was followed or unfollowed (or an article praised), with where the change came from.
 */
public class UserFollowEvent extends MGBaseEvent {

    public String uuid;
    public boolean isFollowed;
    public boolean isPraised;
    public int eventSourceCode;
    public int sourceHashCode;
    public long articleId;

    public UserFollowEvent(int event) {
        super(65536, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_FOLLOW";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
