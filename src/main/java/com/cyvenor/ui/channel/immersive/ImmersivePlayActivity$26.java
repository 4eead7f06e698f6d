/*
 * Routes the adapter's item events to the activity: selecting an item scrolls to it with auto play
 * enabled, but only when the network is up, otherwise a toast is shown; onItemPlayed opens the
 * comment panel and onItemStopped opens the share dialog for that position.
 */
package com.cyvenor.ui.channel.immersive;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;

class ImmersivePlayActivity$26 implements ImmersiveAdapter.PlayerListener2 {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$26(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemSelected(int position) {
        if (NetworkUtil.isNetworkAvailable()) {
            this.this$0.feedItems.get(position).isAutoPlay = false;
            this.this$0.playerManager.enableAutoPlay();
            this.this$0.scrollToPosition(position);
            return;
        }
        ToastUtil.showToastShort(R.string.network_unavailable);
    }

    @Override
    public void onItemPlayed(int position) {
        this.this$0.showCommentFragment(position);
    }

    @Override
    public void onItemStopped(int position) {
        this.this$0.showShareDialog(position);
    }
}
