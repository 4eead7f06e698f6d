/*
 * Callback for the upgrade request that opens the fragment's upgrade dialog only for a complete
 * response flagged to show.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUpgradeEntity;

class FantuanStarHomepageFragment$31 extends ImgoHttpCallBack<FansUpgradeEntity> {
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$31(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void previewCache(FansUpgradeEntity cache) {
    onPreviewUpgrade(cache);
  }

  @Override
  public void success(FansUpgradeEntity result) {
    showUpgradeIfNeeded(result);
  }
  
  public void onPreviewUpgrade(FansUpgradeEntity cache) {}
  
  public void showUpgradeIfNeeded(FansUpgradeEntity result) {
    // Every link must be present and show must equal 1. For example, show 0, or a missing fansInfo
    // or privileges, leaves the dialog closed. Cached previews never open it.
    if ((result != null) && (result.data != null) && (result.data.show == 1) && 
      (result.data.fansInfo != null) && (result.data.privileges != null))
      this.this$0.showUpgradeDialog(result);
  }
}
