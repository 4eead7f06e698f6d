/*
 * Delivers received position data to the caller's ControlCallback; ClingManager$9.received posts
 * it to mHandler.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.util.Utils;

import org.fourthline.cling.support.model.PositionInfo;

class ClingManager$9$2
  implements Runnable
{
  final ClingManager$9 this$1;
  final PositionInfo val$info;
  
  ClingManager$9$2(ClingManager$9 this$1, PositionInfo info)
  {
    this.this$1 = this$1;
    this.val$info = info;
  }
  
  @Override
  public void run()
  {
    // A null PositionInfo is still posted by received, but this guard then skips the call, so the
    // caller gets neither success nor fail.
    if ((Utils.isNotNull(this.this$1.val$callback)) && (Utils.isNotNull(this.val$info))) {
      // The values from bFJ() and bFM() each pass through Utils.getIntTime before forming the
      // ClingResponse.
      this.this$1.val$callback.success(new ClingResponse(Utils.getIntTime(this.val$info.bFJ()), Utils.getIntTime(this.val$info.bFM())));
    }
  }
}
