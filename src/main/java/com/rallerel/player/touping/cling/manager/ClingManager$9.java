/*
 * Runs a Cling GetPositionInfo query on behalf of a ControlCallback. failure logs the message and
 * status code, then posts ClingManager$9$1. received logs the info, then posts ClingManager$9$2.
 * Both hand off through the owning ClingManager's mHandler, so the callback is not invoked on the
 * thread that delivered the Cling result.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.listener.ControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.model.PositionInfo;

class ClingManager$9
  extends GetPositionInfo
{
  final ClingManager this$0;
  final ControlCallback val$callback;
  
  ClingManager$9(ClingManager this$0, Service service, ControlCallback callback)
  {
    super(service);
    this.this$0 = this$0;
    this.val$callback = callback;
  }
  
  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg)
  {
    // operation is read only when non-null; otherwise "null" is logged as the code.
    MLog.e("0", "ClingManager", "getPositionInfo() failure,  defaultMsg = " + defaultMsg + ", code = " + (operation != null ? String.valueOf(operation.getStatusCode()) : "null"));
    this.this$0.mHandler.post(new ClingManager$9$1(this, defaultMsg));
  }
  
  @Override
  public void received(ActionInvocation invocation, PositionInfo positionInfo)
  {
    // This branch only changes the log text; a null positionInfo is still posted below and
    // filtered out by ClingManager$9$2.
    if (positionInfo != null) {
      MLog.d("0", "ClingManager", "getPositionInfo(), received info = " + positionInfo.toString());
    } else {
      MLog.d("0", "ClingManager", "getPositionInfo(), received info == null");
    }
    this.this$0.mHandler.post(new ClingManager$9$2(this, positionInfo));
  }
}
