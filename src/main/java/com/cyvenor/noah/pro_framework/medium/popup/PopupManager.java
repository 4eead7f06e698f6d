package com.cyvenor.noah.pro_framework.medium.popup;

/**
 * The short-video app's popups over the play pages, each known by its number (3 is the
 * recommended-follow dialog): a popup tells it when it closes, and it remembers which was last.
 */
public final class PopupManager {

    private static final PopupManager INSTANCE = new PopupManager();

    private int lastDismissed = -1;

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    /** Shows the popup with this number: the task shows it. */
    public void enqueue(int popupId, Runnable show) {
        show.run();
    }

    public synchronized void onPopupDismissed(int popupId) {
        lastDismissed = popupId;
    }
}
