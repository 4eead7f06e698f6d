/*
 * Confirm handler for the URL edit dialog that BaseWebActivity$14 opens on a long press: it closes
 * the dialog and loads the text left in it into the activity's web view.
 */
package com.cyvenor.ui.browser;

import android.text.TextUtils;
import android.view.View;

import com.cyvenor.widget.base.BaseDialog;

class BaseWebActivity$14$1 implements BaseDialog.OnDialogClickListener {
    final UrlEditDialog urlEditDialog;
    final BaseWebActivity$14 longClickListener;

    BaseWebActivity$14$1(BaseWebActivity$14 longClickListener, UrlEditDialog urlEditDialog) {
        this.longClickListener = longClickListener;
        this.urlEditDialog = urlEditDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so the dialog closes even when nothing loads; an empty field or a
        // null web view loads nothing.
        this.urlEditDialog.dismiss();
        if (this.longClickListener.activity.mWebView != null) {
            String url = this.urlEditDialog.getContentText();
            if (!TextUtils.isEmpty(url)) {
                this.longClickListener.activity.mWebView.loadUrl(url);
            }
        }
    }
}
