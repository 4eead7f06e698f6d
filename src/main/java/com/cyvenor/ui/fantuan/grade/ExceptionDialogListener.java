/*
 * Button handler for the fragment's exception dialog. Either button runs the base handling and
 * then dismisses the dialog held by the fragment. The right button also opens the login web page.
 */
package com.cyvenor.ui.fantuan.grade;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.ui.browser.WebActivity;

class ExceptionDialogListener extends CommonExceptionDialog.OnButtonClickedListener {
    final FantuanMembersFragment fragment;

    ExceptionDialogListener(FantuanMembersFragment fragment, CommonExceptionDialog dialog) {
        super(dialog);
        this.fragment = fragment;
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        // Dismisses the fragment's exceptionDialog field rather than the dialog passed to the
        // constructor, so the fragment must still hold that dialog.
        UserInterfaceHelper.dismiss(fragment.exceptionDialog);
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        UserInterfaceHelper.dismiss(fragment.exceptionDialog);
        WebActivity.startLoginWebPage(fragment.getContext());
    }
}
