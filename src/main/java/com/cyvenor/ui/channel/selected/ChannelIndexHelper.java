package com.cyvenor.ui.channel.selected;

import java.lang.ref.WeakReference;

/** Helper of a channel page, made with the page; it holds the page weakly. */
class ChannelIndexHelper {
    private final WeakReference<ChannelIndexFragment> fragmentRef;

    ChannelIndexHelper(ChannelIndexFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }
}
