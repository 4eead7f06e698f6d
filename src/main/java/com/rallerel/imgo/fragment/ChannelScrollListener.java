/*
 * Keeps the channel list's scroll position in the fragment's firstVisiblePosition and
 * firstVisibleOffset fields, updating them on scroll-state changes rather than on every scroll
 * event.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.AbsListView;

class ChannelScrollListener implements AbsListView.OnScrollListener {
   final ChannelDetailFragment fragment;

   ChannelScrollListener(ChannelDetailFragment channelFragment) {
      this.fragment = channelFragment;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // State 0 is AbsListView.SCROLL_STATE_IDLE, so the position is saved only once the list has
      // come to rest.
      if(scrollState == 0) {
         this.fragment.firstVisiblePosition = this.fragment.listView.getFirstVisiblePosition();
      }

      View firstChild = this.fragment.listView.getChildAt(0);
      // The offset is the first child's top in pixels, negative when that child is partly scrolled
      // off; with no children it falls back to 0.
      this.fragment.firstVisibleOffset = firstChild != null ? firstChild.getTop() : 0;
   }
}
