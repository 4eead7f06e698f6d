/*
 * Click listener that closes the dialog it was given and does nothing else.
 */
package com.rallerel.player.player.task;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

class DismissClickListener implements View.OnClickListener {
    final PlayerSourceTask playerSourceTask;
    //弹窗对象
    final CommonAlertDialog dialog;

    DismissClickListener(PlayerSourceTask playerSourceTask, CommonAlertDialog dialog) {
        this.playerSourceTask = playerSourceTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
