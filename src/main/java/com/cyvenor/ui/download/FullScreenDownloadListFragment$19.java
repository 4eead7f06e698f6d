/*
 * Click listener that calls showCacheAllDialog on the fragment it was built with.
 */
package com.cyvenor.ui.download;

import android.view.View;

class FullScreenDownloadListFragment$19 implements View.OnClickListener {
  final /* synthetic */ FullScreenDownloadListFragment val$fragment;

  FullScreenDownloadListFragment$19(FullScreenDownloadListFragment fragment) {
    val$fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    val$fragment.showCacheAllDialog();
  }
}
