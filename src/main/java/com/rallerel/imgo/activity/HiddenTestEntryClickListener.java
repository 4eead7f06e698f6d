/*
 * Hidden entry on the about screen. On click it hashes the text typed into the dialog with MD5,
 * and opens the test screen only when the hex digest equals a fixed constant.
 */
package com.rallerel.imgo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.rallerel.imgo.util.Md5Util;

class HiddenTestEntryClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final EditText inputText;
    final Dialog dialog;

    HiddenTestEntryClickListener(AboutActivity activity, EditText inputText,
            Dialog dialog) {
        this.activity = activity;
        this.inputText = inputText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final Editable source = inputText.getText();
        // Opens the test screen only when the digest of the entered code matches
        if ("224f5d290fd46ddb2008665f2307734e".equals(Md5Util
                .getMD5(source.toString()))) {
            Intent intent = new Intent(activity, TestActivity.class);
            activity.startActivity(intent);
        }
        // The dialog closes for both outcomes, so a wrong code just closes it without any message.
        dialog.dismiss();
    }
}
