/*
 * Handles the two buttons of a CommonExceptionDialog for the outer barrage input layout: the right
 * button opens the payment page through RouterNavigation, and both buttons run the base handling
 * first and then clear the layout's balanceDialogPending flag.
 */
package com.cyvenor.ui.audioroom.barrage;

import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.live.tools.router.RouterNavigation;

class AudioLiveBarrageInputLayout$3 extends CommonExceptionDialog.OnButtonClickedListener {
    final AudioLiveBarrageInputLayout this$0;

    AudioLiveBarrageInputLayout$3(final AudioLiveBarrageInputLayout this$0, final CommonExceptionDialog commonExceptionDialog) {
        this.this$0 = this$0;
        super(commonExceptionDialog);
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        this.this$0.balanceDialogPending = false;
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        RouterNavigation.navigationPay();
        this.this$0.balanceDialogPending = false;
    }
}
