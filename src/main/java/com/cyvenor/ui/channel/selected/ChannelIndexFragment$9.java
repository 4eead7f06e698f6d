/*
 * Item animator for the index list that turns itself off: after an item animation finishes, it
 * schedules removal of the list's item animator through the fragment's post with a delay of 1000.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

// 等到动画结束逻辑
class ChannelIndexFragment$9 extends DefaultItemAnimator {
    final ChannelIndexFragment fragment;

    ChannelIndexFragment$9(ChannelIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationFinished(@NonNull RecyclerView.ViewHolder viewHolder) {
        fragment.post(new Runnable() {
            @Override
            public void run() {
                // By the time this runs the fragment may be destroyed, recycled or without its
                // list, so the removal is skipped in those cases.
                if (!fragment.isDestroyed && !fragment.isRecycled() && fragment.rvIndex != null) {
                    fragment.rvIndex.setItemAnimator(null);
                }
            }
        }, 1000);
    }
}
