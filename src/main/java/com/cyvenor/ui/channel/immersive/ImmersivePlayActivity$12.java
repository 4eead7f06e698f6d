/*
 * Reacts to the two buttons of the exception dialog: both run the base handling and dismiss the
 * activity's exceptionDialog, and only the right button goes on to open the login web page.
 */
package com.cyvenor.ui.channel.immersive;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.ui.browser.WebActivity;

class ImmersivePlayActivity$12 extends CommonExceptionDialog.OnButtonClickedListener {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$12(ImmersivePlayActivity this$0, CommonExceptionDialog dialog) {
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
