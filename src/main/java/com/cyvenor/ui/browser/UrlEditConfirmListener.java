/*
 * Confirm handler for the URL edit dialog opened by a long press on the title. It dismisses the
 * dialog first, then loads the edited text in the fragment's web view. It does nothing more when
 * that text is empty or the web view is gone.
 */
package com.cyvenor.ui.browser;

import android.text.TextUtils;
import android.view.View;

import com.cyvenor.widget.base.BaseDialog;

class UrlEditConfirmListener implements BaseDialog.OnDialogClickListener {
    final WebViewTitleLongClickListener listener;
    final UrlEditDialog dialog;

    UrlEditConfirmListener(WebViewTitleLongClickListener listener, UrlEditDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener.fragment.mWebView != null) {
            String loadUrl = dialog.getContentText();
            if (!TextUtils.isEmpty(loadUrl)) {
                listener.fragment.mWebView.loadUrl(loadUrl);
            }
        }
    }
}
