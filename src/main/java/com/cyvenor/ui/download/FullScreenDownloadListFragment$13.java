/*
 * Callback handed to DownloadHelper for one download item. When the free-info result arrives,
 * finish passes that item and the received FreeInfoEntity, unchanged, to the fragment's
 * showFreeDialogForItem.
 */
package com.cyvenor.ui.download;

import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.ui.download.bean.DownloadItem;

class FullScreenDownloadListFragment$13 implements DownloadHelper.FreeInfoCallBack {

  final /* synthetic */ FullScreenDownloadListFragment val$fragment;
  final /* synthetic */ DownloadItem val$item;


  FullScreenDownloadListFragment$13(FullScreenDownloadListFragment fragment, DownloadItem item) {
    val$fragment = fragment;
    val$item = item;
  }

  @Override
  public void finish(FreeInfoEntity freeInfo) {
    val$fragment.showFreeDialogForItem(val$item, freeInfo);
  }
}
