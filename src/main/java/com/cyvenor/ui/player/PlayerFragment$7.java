/*
 * Button listener for a CommonExceptionDialog. Both buttons dismiss the dialog after the base
 * handling; the right button also opens the member purchase page when the fragment still has an
 * activity.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.widget.CommonExceptionDialog;

class PlayerFragment$7 extends CommonExceptionDialog.OnButtonClickedListener {
    final CommonExceptionDialog dialog;
    final PlayerFragment fragment;

    /**
     * ownerDialog goes to the base listener, and commonExceptionDialog is the instance these
     * handlers dismiss.
     */
    PlayerFragment$7(PlayerFragment fragment, CommonExceptionDialog ownerDialog, CommonExceptionDialog commonExceptionDialog) {
        super(ownerDialog);
        this.fragment = fragment;
        this.dialog = commonExceptionDialog;
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        this.dialog.dismiss();
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        this.dialog.dismiss();
        // Only a null activity is checked before the cast to VodPlayerPageActivity.
        if (this.fragment.getActivity() != null) {
            ((VodPlayerPageActivity) this.fragment.getActivity()).jumpPurchaseMemberPage();
        }
    }
}
