/*
 * Handles the two buttons of a CommonExceptionDialog. The left button only dismisses the dialog.
 * The right button calls CommonUtil.jumThirdApp with the stored URL when the view has an activity,
 * then dismisses either way. The constructor hands one dialog to the superclass and keeps the
 * other reference for dismissing.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CommonExceptionDialog.OnButtonClickedListener;

class AutoPlayModuleView$4 extends OnButtonClickedListener {
    final CommonExceptionDialog val$exceptionDialog;
    final String val$url;
    final AutoPlayModuleView view;

    AutoPlayModuleView$4(AutoPlayModuleView autoPlayModuleView, CommonExceptionDialog dialog, String url, CommonExceptionDialog exceptionDialog) {
        super(dialog);
        this.view = autoPlayModuleView;
        this.val$url = url;
        this.val$exceptionDialog = exceptionDialog;
    }

    @Override
    public void onLeftButtonClicked() {
        UserInterfaceHelper.dismiss(this.val$exceptionDialog);
    }

    @Override
    public void onRightButtonClicked() {
        if (this.view.getActivity() != null) {
            CommonUtil.jumThirdApp(this.view.getActivity(), this.val$url);
        }
        UserInterfaceHelper.dismiss(this.val$exceptionDialog);
    }
}
