package com.cyvenor.ui.channel.utils;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.selected.SelectedFragment;

/**
 * A module of a channel page that links to another channel (Jumper.isJumpToChannel): the home
 * page's pager switches to that channel's tab.
 */
public final class ChannelJumpHelper {
    private ChannelJumpHelper() {
    }

    /** Whether the page sat in the home page and the home page had a tab for the channel. */
    public static boolean jumpToChannel(@Nullable ChannelCenter center, @Nullable String channelId) {
        Fragment page = center == null ? null : center.getFragment();
        Fragment parent = page == null ? null : page.getParentFragment();
        return parent instanceof SelectedFragment && ((SelectedFragment) parent).jumpToChannel(channelId);
    }
}
