/*
 * Handles the two buttons of a CommonExceptionDialog. The right button opens the captured url in a
 * third-party app through CommonUtil.jumThirdApp, using the owner's current activity, and then
 * dismisses the dialog; the left button only dismisses it.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;

class PlayerInfoData$44 extends CommonExceptionDialog.OnButtonClickedListener {
    final /* synthetic */ PlayerInfoData playerInfoData;
    final /* synthetic */ String val$url;
    final /* synthetic */ CommonExceptionDialog val$exceptionDialog;

    @Override
    public void onRightButtonClicked() {
        CommonUtil.jumThirdApp(playerInfoData.mActivity.get(), val$url);
        UserInterfaceHelper.dismiss(val$exceptionDialog);
    }

    @Override
    public void onLeftButtonClicked() {
        UserInterfaceHelper.dismiss(val$exceptionDialog);
    }

    PlayerInfoData$44(final PlayerInfoData this$0, CommonExceptionDialog dialog, String url, CommonExceptionDialog val$commonExceptionDialog) {
        // The dialog passed to super and the dialog that is dismissed arrive as separate
        // arguments.
        super(dialog);
        playerInfoData = this$0;
        val$url = url;
        val$exceptionDialog = val$commonExceptionDialog;
    }
}
