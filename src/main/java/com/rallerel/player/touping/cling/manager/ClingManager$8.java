/*
 * Bridges a Cling SetMute action back to a ControlCallback. The action reports its outcome through
 * failure or success. Each outcome is logged and then posted as a Runnable to the owning
 * ClingManager's mHandler, so the reply does not run on the thread that delivered the Cling
 * result.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.listener.ControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.SetMute;

class ClingManager$8
  extends SetMute
{
  final ClingManager this$0;
  final ControlCallback val$callback;
  
  /**
   * Keeps the enclosing manager for its mHandler and the caller's callback for the posted
   * Runnables; service and desiredMute go straight to SetMute.
   */
  ClingManager$8(ClingManager this$0, Service service, boolean desiredMute, ControlCallback callback)
  {
    super(service, desiredMute);
    this.this$0 = this$0;
    this.val$callback = callback;
  }
  
  @Override
  public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg)
  {
    // The null check on operation keeps this log line from throwing when no response object is
    // supplied; "null" is logged in place of the status code.
    MLog.e("0", "ClingManager", "setMute() failure,  defaultMsg = " + defaultMsg + ", code = " + (operation == null ? "null" : String.valueOf(operation.getStatusCode())));
    this.this$0.mHandler.post(new ClingManager$8$2(this, defaultMsg));
  }
  
  @Override
  public void success(ActionInvocation invocation)
  {
    // super.success runs before the reply is posted, so SetMute's own handling finishes first.
    super.success(invocation);
    MLog.d("0", "ClingManager", "setVolume(),success");
    this.this$0.mHandler.post(new ClingManager$8$1(this));
  }
}
