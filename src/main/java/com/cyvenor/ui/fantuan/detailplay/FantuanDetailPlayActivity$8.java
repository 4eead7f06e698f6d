/*
 * Asks the presenter for the video action, passing true, when a presenter and current feed exist
 * and the feed's video ID is non-empty.
 */
package com.cyvenor.ui.fantuan.detailplay;

import android.text.TextUtils;
import android.view.View;

class FantuanDetailPlayActivity$8
  implements View.OnClickListener
{
  final FantuanDetailPlayActivity this$0;

  FantuanDetailPlayActivity$8(FantuanDetailPlayActivity activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if ((this.this$0.presenter != null) && (this.this$0.currentFeed != null) && (!TextUtils.isEmpty(this.this$0.currentFeed.video.videoId))) {
      this.this$0.presenter.onVideoActionClick(true);
    }
  }
}
