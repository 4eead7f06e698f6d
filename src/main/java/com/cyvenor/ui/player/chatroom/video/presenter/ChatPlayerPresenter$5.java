package com.cyvenor.ui.player.chatroom.video.presenter;

import android.view.View;

import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.widget.VipTicketDialog;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel;

/**
 * Click handler for a VipTicketDialog that holds the dialog, the purchase action and a justLook
 * flag, all fixed at construction.
 */
class ChatPlayerPresenter$5 implements View.OnClickListener {
    final ChatPlayerPresenter presenter;
    final VipTicketDialog dialog;
    final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action;
    final boolean justLook;

    ChatPlayerPresenter$5(ChatPlayerPresenter presenter, VipTicketDialog dialog,
            PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justLook) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.action = action;
        this.justLook = justLook;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even if buyTicket throws.
        dialog.dismiss();
        ((ChatPlayerModel) presenter.mModel).buyTicket(action, justLook);
        if (presenter.mReportProxy != null) {
            // The click is reported only after the purchase call returns, and only when a proxy is
            // set.
            presenter.mReportProxy.consumeFilmTicketClick( "I");
        }
    }
}
