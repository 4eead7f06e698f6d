/*
 * Button listener for the activity's exception dialog. Both buttons first run the base handler and
 * then dismiss commonExceptionDialog. The right button also opens the login web page, using the
 * activity as its context.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.ui.browser.WebActivity;

class InteractVodActivity$19 extends CommonExceptionDialog.OnButtonClickedListener {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$19(InteractVodActivity this$0, CommonExceptionDialog dialog) {
        super(dialog);
        this.this$0 = this$0;
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        UserInterfaceHelper.dismiss(this.this$0.commonExceptionDialog);
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        UserInterfaceHelper.dismiss(this.this$0.commonExceptionDialog);
        // The dialog is dismissed before the login page starts, so it does not remain over the
        // activity when the user returns.
        WebActivity.startLoginWebPage(this.this$0);
    }
}
