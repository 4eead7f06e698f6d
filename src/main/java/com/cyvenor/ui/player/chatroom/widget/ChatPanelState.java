package com.cyvenor.ui.player.chatroom.widget;

/**
 * Whether the room's full-screen chat panel is busy (the user typing or choosing in it); whoever
 * waits to hide it hears when it is idle again.
 */
public class ChatPanelState {

    public interface OnIdleListener {
        void onIdle();
    }

    public static boolean isBusy;
    private static OnIdleListener onIdleListener;

    public static void setOnIdleListener(OnIdleListener listener) {
        onIdleListener = listener;
    }

}
