/*
 * Handles downloads started from the web page. Only APK downloads on a live fragment are handled.
 * On the Google Play channel the fragment simply exits; otherwise a confirm dialog asks whether to
 * download, and its buttons go to WebViewFragment$29$1 with the URL.
 */
package com.cyvenor.ui.browser;

import com.rallerel.imgo.h5.callback.H5DownloadCallback;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.live.R;

class WebViewFragment$29 implements H5DownloadCallback {
    final WebViewFragment fragment;

    WebViewFragment$29(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String mimeType) {
        if (!this.fragment.isDestroyed() && this.fragment.isApkUrl(url, mimeType)) {
            if (AppBaseInfoUtil.isGooglePlayChannel()) {
                this.fragment.exitFragment();
                return;
            }
            // Dismisses any confirm dialog still showing before the field is replaced, so this
            // path leaves at most one on screen.
            if (this.fragment.exceptionDialog != null && this.fragment.exceptionDialog.isShowing()) {
                this.fragment.exceptionDialog.dismiss();
            }
            this.fragment.exceptionDialog = new CommonExceptionDialog(this.fragment.mActivity);
            this.fragment.exceptionDialog.setExceptionTitle(this.fragment.getString(R.string.confirm_download)).setLeftButton(R.string.me_setting_confirm_dialog_btn_cancel).setRightButton(R.string.reboot_app_dlg_btn_ok).setRightButtonTextBold(true).setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(new WebViewFragment$29$1(this, this.fragment.exceptionDialog, url));
            // build() runs after the listener is set, so the buttons are wired when the dialog
            // appears.
            this.fragment.exceptionDialog.build();
        }
    }
}
