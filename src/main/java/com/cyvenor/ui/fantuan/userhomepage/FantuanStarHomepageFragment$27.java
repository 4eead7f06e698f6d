/*
 * Click handler that reloads the user's main info, passing true, unless the current network type
 * equals 2, in which case the click does nothing.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

import com.rallerel.imgo.net.NetWorkObserver;

class FantuanStarHomepageFragment$27 implements View.OnClickListener
{
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$27(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }
  
  public void onClick(View v) {
    if (2 != NetWorkObserver.getCurrentNetworkType()) {
      this.this$0.getUserMainInfo(true);
    }
  }
}
