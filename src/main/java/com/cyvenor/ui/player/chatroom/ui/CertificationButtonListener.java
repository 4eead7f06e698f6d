/*
 * Handles the two buttons of the account-certification prompt that TextSendClickListener shows.
 * The left button only closes the prompt. The right button opens the login web page with the chat
 * layout's context, then closes the prompt.
 */
package com.cyvenor.ui.player.chatroom.ui;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.ui.browser.WebActivity;

class CertificationButtonListener extends CommonExceptionDialog.OnButtonClickedListener {

    final TextSendClickListener sendClickListener;
    final CommonExceptionDialog certificationDialog;

    /**
     * At its one call site, dialog and certificationDialog are the same dialog instance, so the
     * base class and this listener refer to one prompt.
     */
    CertificationButtonListener(TextSendClickListener sendClickListener, CommonExceptionDialog dialog, CommonExceptionDialog certificationDialog) {
        super(dialog);
        this.sendClickListener = sendClickListener;
        this.certificationDialog = certificationDialog;
    }

    @Override
    public void onLeftButtonClicked() {
        UserInterfaceHelper.dismiss(certificationDialog);
    }

    @Override
    public void onRightButtonClicked() {
        WebActivity.startLoginWebPage(sendClickListener.layout.mContext);
        UserInterfaceHelper.dismiss(certificationDialog);
    }
}
