/*
 * Scroll listener on the fragment's index RecyclerView that triggers a video-preview refresh each
 * time scrolling comes to rest.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class ChannelIndexFragment$2 extends RecyclerView.OnScrollListener {

    final ChannelIndexFragment fragment;

    ChannelIndexFragment$2(ChannelIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state counts, and only once a layout manager exists; the refresh is posted
        // to rvIndex so it runs on the UI thread after this callback returns.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.fragment.layoutManager != null) {
            this.fragment.rvIndex.post(new ChannelIndexFragment$2$1(this));
        }
    }
}
