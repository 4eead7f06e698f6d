/*
 * Callback for the fans level request that stores the level on the fragment, turning anything
 * below 1 into -1.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.fantuan.entity.FansLevelEntity;

class FantuanStarHomepageFragment$7 extends ImgoHttpCallBack<FansLevelEntity> {
  final FantuanStarHomepageFragment this$0;

  FantuanStarHomepageFragment$7(FantuanStarHomepageFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void previewCache(FansLevelEntity cache) {
    onPreviewFansLevel(cache);
  }

  @Override
  public void success(FansLevelEntity result) {
    saveFansLevel(result);
  }
  
  public void onPreviewFansLevel(FansLevelEntity fansLevelEntity) {}
  
  public void saveFansLevel(FansLevelEntity result) {
    // A null response or null data leaves fansLevel untouched.
    if ((result != null) && (result.data != null)){
      FansLevelEntity.DataBean dataBean = result.data;
      // For example, level 3 is stored as 3, while 0 or -5 become -1.
      if (dataBean.fansLevel >= 1)
        this.this$0.fansLevel = dataBean.fansLevel;
      else
        this.this$0.fansLevel = -1;
    }
  }
}
