/*
 * Button handler for the fragment's leave-app confirmation dialog. The right button opens the
 * resolved third-party app with the fragment's loadUrl, and the left button closes the H5 page.
 * Both buttons dismiss whichever dialog the fragment's exceptionDialog field holds at click time.
 */
package com.cyvenor.ui.browser;

import android.content.pm.ResolveInfo;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;

class ThirdAppJumpDialogListener extends CommonExceptionDialog.OnButtonClickedListener {
    final WebViewFragment fragment;
    final ResolveInfo resolveInfo;

    ThirdAppJumpDialogListener(WebViewFragment fragment, CommonExceptionDialog pExceptionDialog, ResolveInfo resolveInfo) {
        super(pExceptionDialog);
        this.fragment = fragment;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        fragment.exceptionDialog.dismiss();
        fragment.hideWithAnimation(true);
        // The last argument is true only when the host activity is a WebActivity or a
        // HalfWebActivity.
        CommonUtil.jumThirdAppNewTask(fragment.mActivity, resolveInfo, fragment.loadUrl, fragment.getActivity() instanceof WebActivity || fragment.getActivity() instanceof HalfWebActivity);
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        fragment.exceptionDialog.dismiss();
        if (fragment.lifeCycleCallback != null) {
            fragment.lifeCycleCallback.onCloseH5();
        }
        fragment.closeFragment();
    }
}
