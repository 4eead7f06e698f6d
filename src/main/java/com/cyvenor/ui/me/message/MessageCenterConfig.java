package com.cyvenor.ui.me.message;

import com.rallerel.imgo.util.PreferencesUtil;

/**
 * The message centre's saved state: the unread count of each kind of message (MessageTypes.MessageTabKinds).
 */
public final class MessageCenterConfig {

    private MessageCenterConfig() {
    }

    /** Saves count as the unread count of the given kind; signing out sets each kind to 0. */
    public static void setUnreadCount(byte type, int count) {
        PreferencesUtil.putInt("message_center_unread_count_" + type, count);
    }

    /** Whether messages of the kind are unread (its tab shows a mark). */
    public static boolean isHighlighted(int kind) {
        return PreferencesUtil.getInt("message_center_unread_count_" + kind, 0) > 0;
    }
}
