package com.cyvenor.ui.player.chatroom.popup;

import android.widget.PopupWindow;

/**
 * The room's popups over the full-screen chat: a primary one (the message actions) and a
 * secondary one opened from it; whoever waits hears when each is dismissed.
 */
public class ChatPopupManager {

    public interface OnPrimaryDismissListener {
        void onDismiss();
    }

    public interface OnSecondaryDismissListener {
        void onDismiss();
    }

    private static final ChatPopupManager INSTANCE = new ChatPopupManager();

    private PopupWindow primary;
    private PopupWindow secondary;
    private OnPrimaryDismissListener primaryDismissListener;
    private OnSecondaryDismissListener secondaryDismissListener;

    public static ChatPopupManager getInstance() {
        return INSTANCE;
    }

    public boolean isPrimaryShowing() {
        return primary != null && primary.isShowing();
    }

    public boolean isSecondaryShowing() {
        return secondary != null && secondary.isShowing();
    }

    public void setOnPrimaryDismissListener(OnPrimaryDismissListener listener) {
        primaryDismissListener = listener;
    }

    public void setOnSecondaryDismissListener(OnSecondaryDismissListener listener) {
        secondaryDismissListener = listener;
    }
}
