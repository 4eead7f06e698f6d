/*
 * A click listener that only dismisses the error dialog it was given.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

class ChatPlayerModel$8$3 implements View.OnClickListener {
    final ChatPlayerModel$8 outer;
    final CommonAlertDialog errDialog;

    ChatPlayerModel$8$3(ChatPlayerModel$8 this$0, CommonAlertDialog errDialog_) {
        outer = this$0;
        errDialog = errDialog_;
    }

    @Override
    public void onClick(View v) {
        errDialog.dismiss();
    }
}
