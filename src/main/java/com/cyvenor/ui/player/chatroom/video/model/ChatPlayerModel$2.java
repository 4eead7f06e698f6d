/*
 * A click listener that only dismisses the dialog it was constructed with.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

class ChatPlayerModel$2 implements View.OnClickListener {
    final ChatPlayerModel model;
    final CommonAlertDialog dialog;

    ChatPlayerModel$2(ChatPlayerModel model_, CommonAlertDialog dialog_) {
        this.model = model_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
