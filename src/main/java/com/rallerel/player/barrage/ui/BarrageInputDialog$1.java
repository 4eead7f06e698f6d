/*
 * Shows the soft keyboard as soon as the dialog is displayed, by forwarding the show event to the
 * owning dialog's showSoftInput.
 */
package com.rallerel.player.barrage.ui;

import android.content.DialogInterface;

class BarrageInputDialog$1 implements DialogInterface.OnShowListener {
    final /* synthetic */ BarrageInputDialog this$0;

    BarrageInputDialog$1(BarrageInputDialog this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.this$0.showSoftInput();
    }
}
