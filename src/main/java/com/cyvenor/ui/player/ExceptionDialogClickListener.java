/*
 * Handles the buttons of the player's error prompt: the right button passes the fragment's
 * activity and the stored URL to CommonUtil.jumThirdApp and then dismisses the dialog, while the
 * left button only dismisses it.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;

class ExceptionDialogClickListener extends CommonExceptionDialog.OnButtonClickedListener {

    private final PlayerFragment fragment;
    private final String url;
    /**
     * Both buttons dismiss this dialog, which is stored apart from the one given to the superclass
     * constructor.
     */
    private final CommonExceptionDialog exceptionDialog;

    ExceptionDialogClickListener(PlayerFragment fragment, CommonExceptionDialog dialog, String url, final CommonExceptionDialog exceptionDialog) {
        super(dialog);
        this.fragment = fragment;
        this.url = url;
        this.exceptionDialog = exceptionDialog;
    }

    @Override
    public void onRightButtonClicked() {
        // The activity is read when the button is clicked, not when the listener is built.
        CommonUtil.jumThirdApp(fragment.getActivity(), this.url);
        UserInterfaceHelper.dismiss(this.exceptionDialog);
    }

    @Override
    public void onLeftButtonClicked() {
        UserInterfaceHelper.dismiss(this.exceptionDialog);
    }

}
