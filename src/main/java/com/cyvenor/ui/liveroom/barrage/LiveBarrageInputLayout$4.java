/*
 * A cancel listener that clears the layout's dialogShowing flag.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.content.DialogInterface;

class LiveBarrageInputLayout$4 implements DialogInterface.OnCancelListener {
    final LiveBarrageInputLayout layout;

    LiveBarrageInputLayout$4(LiveBarrageInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a Dialog also dismisses it, so the dismiss listener may write the same false.
        this.layout.dialogShowing = false;
    }
}
