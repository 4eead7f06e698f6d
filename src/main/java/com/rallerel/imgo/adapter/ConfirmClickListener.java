/*
 * Handles the confirm button of a dialog from ChannelTemplateAdapter. It passes its three stored
 * strings in order to the owner's enqueueDownload and then dismisses the dialog.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ConfirmClickListener implements View.OnClickListener {
    final ChannelTemplateAdapter owner;
    final String first;
    final String second;
    final String third;
    final CommonAlertDialog dialog;

    ConfirmClickListener(ChannelTemplateAdapter owner, String first, String second, String third, CommonAlertDialog dialog) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.enqueueDownload(first, second, third);
        dialog.dismiss();
    }
}
