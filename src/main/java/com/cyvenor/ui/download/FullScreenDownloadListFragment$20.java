/*
 * Click listener that asks the fragment's listener to remove the download fragment. When
 * fragmentListener is null, the click is ignored.
 */
package com.cyvenor.ui.download;

import android.view.View;

class FullScreenDownloadListFragment$20 implements View.OnClickListener {
  final /* synthetic */ FullScreenDownloadListFragment val$fragment;

  FullScreenDownloadListFragment$20(FullScreenDownloadListFragment fragment) {
    val$fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (val$fragment.fragmentListener != null) {
      val$fragment.fragmentListener.removeDownloadFragment();
    }
  }
}
