/*
 * Button listener for the activity's exception dialog. Both buttons run the base handling and
 * dismiss exceptionDialog; the right button then also opens the login web page from the activity.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.ui.browser.WebActivity;

class VodPlayerPageActivity$7 extends CommonExceptionDialog.OnButtonClickedListener {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$7(VodPlayerPageActivity this$0, CommonExceptionDialog dialog) {
        // The dialog argument goes only to the base class; dismissal uses the activity's
        // exceptionDialog field.
        super(dialog);
        this.this$0 = this$0;
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        UserInterfaceHelper.dismiss(this.this$0.exceptionDialog);
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        UserInterfaceHelper.dismiss(this.this$0.exceptionDialog);
        WebActivity.startLoginWebPage(this.this$0);
    }
}
