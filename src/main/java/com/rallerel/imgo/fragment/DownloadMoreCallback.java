/*
 * Appends a further page of download entries to the panel's adapter, advancing pageIndex when the
 * page has data and clearing hasMore when it is empty. It remembers the adapter that was current
 * when the request was made. If loadDownloadList has since replaced that adapter, the result is
 * ignored.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayerVideoDownload;

class DownloadMoreCallback extends ResponseCallback {
   final DownloadPanelFragment panel;
   private final Object requestAdapter;

   DownloadMoreCallback(DownloadPanelFragment fragment) {
      this.panel = fragment;
      this.requestAdapter = fragment.adapter;
   }

   private boolean isCurrentList() {
      // Compared by reference, and false if no adapter existed at creation; a stale request also
      // leaves loading alone, because that flag now belongs to the newer list load.
      return this.requestAdapter != null && this.panel.adapter == this.requestAdapter;
   }

   public void appendDownloadData(PlayerVideoDownload download) {
      if(!this.isCurrentList()) {
         return;
      }
      if(download != null && download.data != null && download.data.size() > 0) {
         this.panel.adapter.appendVideos(download.data);
         this.panel.pageIndex++;
      } else {
         // An empty page clears hasMore, which stops DownloadScrollListener from asking for more.
         this.panel.hasMore = false;
      }

   }

   @Override
   public boolean isValid() {
      return !this.panel.isDetached();
   }

   @Override
   public void onFinish() {
      super.onFinish();
      if(this.isCurrentList()) {
         this.panel.loading = false;
      }
   }

   @Override
   public void onSuccess(JsonEntity entity) {
      this.appendDownloadData((PlayerVideoDownload)entity);
   }
}
