/*
 * Callback for one download item's free-info request. finish forwards the captured item together
 * with the FreeInfoEntity it receives to showFreeDialogForItem on the captured fragment, with no
 * checks.
 */
package com.cyvenor.ui.download;

import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.ui.download.bean.DownloadItem;

class FullScreenDownloadListFragment$14 implements DownloadHelper.FreeInfoCallBack {

  final /* synthetic */ FullScreenDownloadListFragment val$fragment;
  final /* synthetic */ DownloadItem val$item;


  FullScreenDownloadListFragment$14(FullScreenDownloadListFragment fragment, DownloadItem item) {
    val$fragment = fragment;
    val$item = item;
  }

  @Override
  public void finish(FreeInfoEntity freeInfo) {
    val$fragment.showFreeDialogForItem(val$item, freeInfo);
  }
}
