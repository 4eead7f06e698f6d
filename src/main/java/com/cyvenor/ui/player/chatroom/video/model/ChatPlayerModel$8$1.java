/*
 * A click listener that only dismisses the given dialog.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

class ChatPlayerModel$8$1 implements View.OnClickListener {
    final ChatPlayerModel$8 outer;
    final CommonAlertDialog dialog;

    ChatPlayerModel$8$1(ChatPlayerModel$8 this$0, CommonAlertDialog dialog_) {
        outer = this$0;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
