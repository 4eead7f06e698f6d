/*
 * Dialog button handler that logs the user out, opens the login flow on the task's activity, and
 * then closes the dialog.
 */
package com.rallerel.player.player.task;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.utils.PlayerGetInstance;

/**
 * 退出当前登录并跳转登录
 */

class LoginClickListener implements View.OnClickListener {
    final PlayerSourceTask playerSourceTask;
    //弹窗对象
    final CommonAlertDialog dialog;

    LoginClickListener(PlayerSourceTask playerSourceTask, CommonAlertDialog dialog) {
        this.playerSourceTask = playerSourceTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //退出当前登录后跳转登录
        IPlayerLogin playerLogin = PlayerGetInstance.getIPlayerLogin();
        // Without a login component both the logout and login steps are skipped.
        if (playerLogin != null) {
            //退出登录
            playerLogin.logout();
            //跳转登录
            playerLogin.showLogin(playerSourceTask.mPlayerData.mActivity.get(), 40);
        }
        // The dialog is dismissed in every case, whether or not a login component exists.
        dialog.dismiss();
    }
}
