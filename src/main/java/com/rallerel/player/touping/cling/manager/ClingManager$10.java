/*
 * Queries a renderer's current volume with Cling's GetVolume action and routes the result to a
 * ControlCallback. Both result methods log first, then post a Runnable on the manager's mHandler,
 * so the callback runs on that handler's thread rather than on the thread that invoked received or
 * failure. A successful reading travels as an int inside ClingResponse; a failure travels as
 * Cling's default message.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.listener.ControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;

class ClingManager$10 extends GetVolume {
    final ControlCallback val$callback;
    final ClingManager this$0;

    ClingManager$10(ClingManager this$0, Service service, ControlCallback controlCallback) {
        super(service);
        this.this$0 = this$0;
        this.val$callback = controlCallback;
    }

    @Override
    public void received(ActionInvocation invocation, int currentVolume) {
        MLog.d("0", "ClingManager", "getVolume(), received  = " + currentVolume);
        this.this$0.mHandler.post(new ClingManager$10$1(this, currentVolume));
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // operation can be null, in which case -1 is logged in place of a status code.
        MLog.e("0", "ClingManager", "getVolume() failure,  defaultMsg = " + defaultMsg + ", code = " + (operation != null ? operation.getStatusCode() : -1));
        this.this$0.mHandler.post(new ClingManager$10$2(this, defaultMsg));
    }
}
