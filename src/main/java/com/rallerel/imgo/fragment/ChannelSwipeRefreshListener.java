/*
 * Reloads the channel data when a swipe refresh starts, passing the fragment's own loader and
 * false to loadData, unlike ChannelRefreshHandler, which passes null and true.
 */
package com.rallerel.imgo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ChannelSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   final ChannelDetailFragment fragment;

   ChannelSwipeRefreshListener(ChannelDetailFragment channelFragment) {
      this.fragment = channelFragment;
   }

   @Override
   public void onRefresh() {
      this.fragment.loadData(this.fragment.loader, false);
   }
}
