/*
 * Sends a media URI and its metadata to a renderer with Cling's SetAVTransportURI action. On
 * success it cancels any pending handler message 100 and chains directly into the manager's play
 * with the same callback, so the caller hears the outcome of play rather than of the URI step. On
 * failure it clears message 100 and either queues it again after 100 ms or posts a failure report.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.touping.listener.ControlCallback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

class ClingManager$12 extends SetAVTransportURI {
    final ControlCallback val$callback;
    final ClingManager this$0;

    ClingManager$12(ClingManager this$0, Service device, String uri, String metadata, ControlCallback controlCallback) {
        super(device, uri, metadata);
        this.this$0 = this$0;
        this.val$callback = controlCallback;
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        // Dropping a queued message 100 keeps an attempt scheduled earlier from firing after the
        // URI has been accepted.
        this.this$0.mHandler.removeMessages(100);
        MLog.d("0", "ClingManager", "setAVTransportURI(), success, " + Thread.currentThread().getName());
        // play is called on the thread that delivered this success, not through mHandler.
        this.this$0.play(this.val$callback);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        MLog.e("0", "ClingManager", "setAVTransportURI() failure,  defaultMsg = " + defaultMsg + ", code = " + (operation == null ? "null" : String.valueOf(operation.getStatusCode())));
        // Removing any queued 100 before deciding leaves at most one such message pending.
        this.this$0.mHandler.removeMessages(100);
        // Schedule another attempt until the retry limit is reached, then report the failure
        if (this.this$0.mRetry < 2) {
            this.this$0.mHandler.sendEmptyMessageDelayed(100, 100);
        } else {
            this.this$0.mHandler.post(new ClingManager$12$1(this, defaultMsg));
        }
    }
}
