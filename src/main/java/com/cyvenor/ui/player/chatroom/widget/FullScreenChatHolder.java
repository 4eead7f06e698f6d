package com.cyvenor.ui.player.chatroom.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the room's full-screen chat view (the message list that shows over the video in full
 * screen) and its scroll state, so that the player can show it and wait for its scrolling to
 * end before hiding it.
 */
public class FullScreenChatHolder {
    static View chatView;
    static RecyclerView listView;
    private static RecyclerView.OnScrollListener scrollListener;

    public static View getChatView() {
        return chatView;
    }

    public static int getScrollState() {
        return listView != null ? listView.getScrollState() : RecyclerView.SCROLL_STATE_IDLE;
    }

    /** The one listener that waits for the list's scrolling; a new one replaces the old. */
    public static void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (listView == null) {
            return;
        }
        if (scrollListener != null) {
            listView.removeOnScrollListener(scrollListener);
        }
        scrollListener = listener;
        listView.addOnScrollListener(listener);
    }
}
