/*
 * Receives the first page of a video's download list for DownloadPanelFragment. A non-empty result
 * reports success to the panel listener, installs a new DownloadAdapter and attaches
 * DownloadScrollListener so scrolling can request later pages. An empty result or any error
 * reports onLoadFailed instead. onFinish clears the loading flag that loadDownloadList set, which
 * lets loadNextPage run.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.adapter.DownloadAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.PlayerVideoDownload;

class DownloadListCallback extends ResponseCallback {
   final DownloadPanelListener listener;
   final DownloadPanelFragment panel;

   DownloadListCallback(DownloadPanelFragment fragment, DownloadPanelListener panelListener) {
      this.panel = fragment;
      this.listener = panelListener;
   }

   public void handleError(int code, String message, PlayerVideoDownload download) {
      super.onError(code, message, download);
      // The listener is optional, and every report to it is null-checked.
      if(this.listener != null) {
         this.listener.onLoadFailed();
      }

   }

   public void handleDownloadData(PlayerVideoDownload download) {
      // Null, missing or empty data counts as a failure: no adapter or scroll listener is
      // installed, so no further page is ever requested for this list.
      if(download != null && download.data != null && download.data.size() > 0) {
         if(this.listener != null) {
            this.listener.onLoadSuccess();
         }

         this.panel.adapter = new DownloadAdapter(this.panel.mActivity, download);
         this.panel.listView.setAdapter(this.panel.adapter);
         // The scroll listener is attached only once data exists; loadDownloadList removes it
         // again before each new load.
         this.panel.listView.setOnScrollListener(new DownloadScrollListener(this));
      } else if(this.listener != null) {
         this.listener.onLoadFailed();
      }

   }

   @Override
   public boolean isValid() {
      return !this.panel.isDetached();
   }

   @Override
   public void onError(int code, String message) {
      super.onError(code, message);
      if(this.listener != null) {
         this.listener.onLoadFailed();
      }

   }

   @Override
   public void onError(int code, String message, JsonEntity entity) {
      this.handleError(code, message, (PlayerVideoDownload)entity);
   }

   @Override
   public void onFinish() {
      super.onFinish();
      this.panel.loading = false;
   }

   @Override
   public void onSuccess(JsonEntity entity) {
      this.handleDownloadData((PlayerVideoDownload)entity);
   }
}
