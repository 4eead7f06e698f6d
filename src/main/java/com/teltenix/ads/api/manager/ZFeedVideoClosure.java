package com.teltenix.ads.api.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the pair ids of the playing content's video ads meet: the managers register, hand on the
 * ids of each break as it is loaded and as it shows.
 */
public class ZFeedVideoClosure {

    private static final ZFeedVideoClosure INSTANCE = new ZFeedVideoClosure();

    private final List<ShowFeedsClosure.Listener> listeners = new ArrayList<>();
    private ShowFeedsClosure.FeedParams requested;
    private ShowFeedsClosure.FeedParams shown;

    public static ZFeedVideoClosure getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(ShowFeedsClosure.Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ShowFeedsClosure.Listener listener) {
        listeners.remove(listener);
    }

    /** The ids of a break whose ads were loaded. */
    public synchronized void requestPairIds(ShowFeedsClosure.FeedParams params) {
        requested = params;
    }

    /** The ids of a break as one of its ads shows (index). */
    public synchronized void dispatchPairIds(ShowFeedsClosure.FeedParams params) {
        shown = params;
    }

    /** Whether an ad plays, as a manager tells it. */
    public synchronized void applyPairIds(ShowFeedsClosure.FeedParams params) {
        if (shown != null && params != null) {
            shown.isAdPlaying = params.isAdPlaying;
        }
    }
}
