/*
 * Delivers a failed GetPositionInfo outcome to the caller's ControlCallback;
 * ClingManager$9.failure posts it to mHandler.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.util.Utils;

class ClingManager$9$1
  implements Runnable
{
  final ClingManager$9 this$1;
  final String val$defaultMsg;
  
  ClingManager$9$1(ClingManager$9 this$1, String defaultMsg)
  {
    this.this$1 = this$1;
    this.val$defaultMsg = defaultMsg;
  }
  
  @Override
  public void run()
  {
    // With no callback, the default message is dropped and nothing is reported.
    if (Utils.isNotNull(this.this$1.val$callback)) {
      this.this$1.val$callback.fail(new ClingResponse(this.val$defaultMsg));
    }
  }
}
