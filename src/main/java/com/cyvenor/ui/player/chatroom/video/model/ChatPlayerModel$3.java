/*
 * A click listener that logs the current user out, opens the login screen from the presenter's
 * activity, and then dismisses its dialog.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.utils.PlayerGetInstance;

class ChatPlayerModel$3 implements View.OnClickListener {
    final ChatPlayerModel model;
    final CommonAlertDialog dialog;

    ChatPlayerModel$3(ChatPlayerModel model_, CommonAlertDialog dialog_) {
        this.model = model_;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        IPlayerLogin login = PlayerGetInstance.getIPlayerLogin();
        if (login != null) {
            // Logout runs before showLogin, so the login screen starts from a signed-out state.
            // With no login instance, only the dismissal happens.
            login.logout();
            login.showLogin(model.mPresenter.getView().getActivity(), 40);
        }
        dialog.dismiss();
    }
}
