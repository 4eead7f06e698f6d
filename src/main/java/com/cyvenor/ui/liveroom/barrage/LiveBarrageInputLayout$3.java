/*
 * A button listener for a CommonExceptionDialog that clears the layout's dialogShowing flag
 * whichever button is pressed. The right button also opens the payment page through
 * RouterNavigation.
 */
package com.cyvenor.ui.liveroom.barrage;

import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.live.tools.router.RouterNavigation;

class LiveBarrageInputLayout$3 extends CommonExceptionDialog.OnButtonClickedListener {
    final LiveBarrageInputLayout layout;

    LiveBarrageInputLayout$3(LiveBarrageInputLayout layout, CommonExceptionDialog dialog) {
        super(dialog);
        this.layout = layout;
    }

    @Override
    public void onLeftButtonClicked() {
        // The base handling runs before the flag is reset.
        super.onLeftButtonClicked();
        this.layout.dialogShowing = false;
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        // The payment navigation runs before the flag is cleared.
        RouterNavigation.navigationPay();
        this.layout.dialogShowing = false;
    }
}
