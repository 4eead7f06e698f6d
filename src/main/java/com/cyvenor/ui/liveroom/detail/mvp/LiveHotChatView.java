package com.cyvenor.ui.liveroom.detail.mvp;

import android.support.annotation.Nullable;

/**
 * The chat input, as its presenter answers it: a message sent (yelling or not), whether it went,
 * and its text.
 */
public interface LiveHotChatView {

    void callbackSendMsg(boolean yelling, boolean success, @Nullable String content);
}
