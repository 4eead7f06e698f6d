/*
 * Calls loadNextPage when the download list is scrolled to its end and the panel still expects
 * more pages.
 */
package com.rallerel.imgo.fragment;

import android.widget.AbsListView;

class DownloadScrollListener implements AbsListView.OnScrollListener {
   final DownloadListCallback callback;

   DownloadScrollListener(DownloadListCallback listCallback) {
      this.callback = listCallback;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Load the next page once the last item becomes visible
      if(firstVisibleItem + visibleItemCount == totalItemCount && this.callback.panel.hasMore) {
         // This fires repeatedly while the end is visible, and the loading flag in loadNextPage
         // drops the extra calls. Example: first 12, visible 8, total 20 requests a page; a 6-item
         // list that fits on screen gives 0 + 6 == 6 and requests one at once.
         this.callback.panel.loadNextPage();
      }

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
