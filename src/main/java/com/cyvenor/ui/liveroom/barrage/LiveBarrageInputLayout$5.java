/*
 * A dismiss listener that clears the layout's dialogShowing flag.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.content.DialogInterface;

class LiveBarrageInputLayout$5 implements DialogInterface.OnDismissListener {
    final LiveBarrageInputLayout layout;

    LiveBarrageInputLayout$5(LiveBarrageInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal path, including cancel and button clicks.
        this.layout.dialogShowing = false;
    }
}
