/*
 * Sends Cling's SetVolume action to a renderer's rendering-control service and relays the result
 * to a ControlCallback. Both outcomes are logged, then delivered by Runnables posted on the
 * manager's mHandler, so the callback runs on that handler's thread and not on the thread that
 * reported the result.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.listener.ControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

class ClingManager$7 extends SetVolume {
    final ControlCallback val$callback;
    final ClingManager this$0;

    ClingManager$7(ClingManager this$0, Service service, long newVolume, ControlCallback controlCallback) {
        // newVolume goes to SetVolume unchanged; no range check is made here.
        super(service, newVolume);
        this.this$0 = this$0;
        this.val$callback = controlCallback;
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        MLog.d("0", "ClingManager", "setVolume(),success");
        this.this$0.mHandler.post(new ClingManager$7$1(this));
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // A null operation is logged as code -1.
        MLog.e("0", "ClingManager", "setVolume() failure,  defaultMsg = " + defaultMsg + ", code = " + (operation != null ? operation.getStatusCode() : -1));
        this.this$0.mHandler.post(new ClingManager$7$2(this, defaultMsg));
    }
}
