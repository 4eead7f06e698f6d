/*
 * Handles taps in BaseWebActivity's share dialog. The base ShareDialogCreator handling runs first,
 * then the chooser id picks an extra action: copying the page's loadUrl to the clipboard,
 * reloading the web view, or handing loadUrl to another app through an ACTION_VIEW intent.
 */
package com.cyvenor.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.R;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

class BaseWebActivity$12 extends ShareDialogCreator {
    final BaseWebActivity activity;

    BaseWebActivity$12(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareItemClick(Context context, int chooserId, ShareInfo shareInfo) {
        super.onShareItemClick(context, chooserId, shareInfo);
        Intent intent;
        switch (chooserId) {
            case 5:
                // The copied text is the activity's loadUrl field, and the toast reports whether
                // putClipboard returned true.
                if (UserInterfaceHelper.putClipboard(this.activity, this.activity.loadUrl)) {
                    ToastUtil.showToastShort(R.string.share_copy_link_success);
                    return;
                } else {
                    ToastUtil.showToastShort(R.string.share_copy_link_failed);
                    return;
                }
            case 9:
                // No reload happens while the web view is null.
                if (this.activity.mWebView != null) {
                    this.activity.mWebView.reload();
                    return;
                }
                return;
            case 13:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The system chooses which app opens the parsed loadUrl, and the intent is started
                // from the activity rather than the dialog's context.
                intent.setData(Uri.parse(this.activity.loadUrl));
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
