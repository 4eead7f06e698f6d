/*
 * Sends Cling's Seek action with a relative time target to a renderer and relays the result to a
 * ControlCallback. Both outcomes are logged, then delivered by Runnables posted on the manager's
 * mHandler, so the callback runs on that handler's thread and not on the thread that reported the
 * result.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.listener.ControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Seek;

class ClingManager$6 extends Seek {
    final ControlCallback val$callback;
    final ClingManager this$0;

    ClingManager$6(ClingManager this$0, Service service, String relativeTimeTarget, ControlCallback controlCallback) {
        // relativeTimeTarget goes to Seek unchanged, so the caller is responsible for its format.
        super(service, relativeTimeTarget);
        this.this$0 = this$0;
        this.val$callback = controlCallback;
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        MLog.d("0", "ClingManager", "seek(),success");
        this.this$0.mHandler.post(new ClingManager$6$1(this));
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // A null operation is logged as code -1.
        MLog.e("0", "ClingManager", "seek() failure,  defaultMsg = " + defaultMsg + ", code = " + (operation != null ? operation.getStatusCode() : -1));
        this.this$0.mHandler.post(new ClingManager$6$2(this, defaultMsg));
    }
}
