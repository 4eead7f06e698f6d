/*
 * Click handler that sends message 1 to SettingActivity's handler, then dismisses the dialog.
 */
package com.rallerel.imgo.activity;

import android.os.Message;
import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class SendMessageClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final CommonAlertDialog dialog;

    SendMessageClickListener(SettingActivity activity, CommonAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        message.what = 1;
        // The message is only queued here; the handler processes it later on its own looper, after
        // this click returns.
        activity.handler.sendMessage(message);
        dialog.dismiss();
    }
}
