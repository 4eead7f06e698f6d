package com.cyvenor.ui.me.follow;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered follow lists that they should reload (a pull refresh or a follow change).
 */
public final class FollowRefreshNotifier {

    private static final CopyOnWriteArrayList<Runnable> LISTENERS = new CopyOnWriteArrayList<>();

    private FollowRefreshNotifier() {
    }

    public static void register(Runnable listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void unregister(Runnable listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyRefresh() {
        for (Runnable listener : LISTENERS) {
            listener.run();
        }
    }
}
