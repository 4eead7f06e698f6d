/*
 * Runnable that makes the fragment choose the item to focus for video preview.
 */
package com.cyvenor.ui.channel.selected;

class ChannelIndexFragment$4 implements Runnable {

    final ChannelIndexFragment fragment;

    ChannelIndexFragment$4(ChannelIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.findFocusItemForVideoPreview();
    }
}
