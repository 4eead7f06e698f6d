/*
 * Button handler for an exception dialog that offers to open a URL in another app. The right
 * button passes the captured URL and the fragment's activity to CommonUtil.jumThirdApp, and both
 * buttons dismiss the captured dialog.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;

class InteractPlayerFragment$14 extends CommonExceptionDialog.OnButtonClickedListener {
    final /* synthetic */ String val$url;
    final /* synthetic */ CommonExceptionDialog val$exceptionDialog;
    final /* synthetic */ InteractPlayerFragment fragment;

    InteractPlayerFragment$14(InteractPlayerFragment this$0, CommonExceptionDialog baseDialog, String str, CommonExceptionDialog commonExceptionDialog) {
        super(baseDialog);
        this.fragment = this$0;
        this.val$url = str;
        this.val$exceptionDialog = commonExceptionDialog;
    }

    @Override
    public void onRightButtonClicked() {
        CommonUtil.jumThirdApp(this.fragment.getActivity(), this.val$url);
        // The dialog is dismissed only after the jump call returns.
        UserInterfaceHelper.dismiss(this.val$exceptionDialog);
    }

    @Override
    public void onLeftButtonClicked() {
        UserInterfaceHelper.dismiss(this.val$exceptionDialog);
    }
}
