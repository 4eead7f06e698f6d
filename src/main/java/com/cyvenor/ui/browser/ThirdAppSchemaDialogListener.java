/*
 * Button handler for the prompt that loadCustomScheme shows on ad pages. It reaches the fragment
 * through the lifecycle listener, and the right button launches the resolved app in a new task
 * with the stored schema URL. The left button only dismisses the dialog, so the page stays where
 * it is.
 */
package com.cyvenor.ui.browser;

import android.content.pm.ResolveInfo;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;

class ThirdAppSchemaDialogListener extends CommonExceptionDialog.OnButtonClickedListener {
    final WebViewLifeCycleListener listener;
    final ResolveInfo resolveInfo;
    final String url;

    ThirdAppSchemaDialogListener(WebViewLifeCycleListener listener, CommonExceptionDialog pExceptionDialog, ResolveInfo resolveInfo, String url) {
        super(pExceptionDialog);
        this.listener = listener;
        this.resolveInfo = resolveInfo;
        this.url = url;
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        listener.fragment.exceptionDialog.dismiss();
        CommonUtil.jumThirdAppNewTask(listener.fragment.mActivity, resolveInfo, url);
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        listener.fragment.exceptionDialog.dismiss();
    }
}
