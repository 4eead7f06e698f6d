package com.cyvenor.ui.me.message;

import android.support.annotation.Nullable;

import com.cyvenor.ui.me.message.model.MessageListItem;

/**
 * What MessageCenterPresenter shows on the message centre.
 */
public interface MessageCenterView {

    void showLoading();

    void hideLoading();

    /** The tabs' unread marks follow the saved unread counts. */
    void updateHighlightPoints();

    /** A page of the messages that the tab at showInTabIndex shows (null when it could not be had). */
    void updateFragment(int showInTabIndex, @Nullable MessageListItem data);
}
