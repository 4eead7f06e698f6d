/*
 * A click listener that dismisses its dialog, opens the VIP payment flow with the enclosing
 * object's action and justlook values, and reports a buy click.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.mpdt.statistics.vip.MppEvent;

class ChatPlayerModel$8$2 implements View.OnClickListener {
    final ChatPlayerModel$8 outer;
    final CommonAlertDialog dialog;

    ChatPlayerModel$8$2(ChatPlayerModel$8 this$1, CommonAlertDialog dialog_) {
        outer = this$1;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MppEvent.setAct_clocation("1");
        // The location field is set to "1" before gotoPay, so it is in place when the payment flow
        // starts.
        outer.model.mPresenter.gotoPay("VIPOnly", -1, outer.val$action, outer.val$justlook);
        if (outer.model.chatRoomCallback != null) {
            outer.model.chatRoomCallback.buyEnterClick(10001, "I", true);
        }
    }
}
