/*
 * A reduced share-dialog handler for BaseWebActivity: after the base ShareDialogCreator handling,
 * it acts only on chooser id 9 by reloading the web view and adds nothing for other ids.
 */
package com.cyvenor.ui.browser;

import android.content.Context;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

class BaseWebActivity$13 extends ShareDialogCreator {
    final BaseWebActivity activity;

    BaseWebActivity$13(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareItemClick(Context context, int chooserId, ShareInfo shareInfo) {
        super.onShareItemClick(context, chooserId, shareInfo);
        switch (chooserId) {
            case 9:
                // The reload is skipped while the web view is null.
                if (this.activity.mWebView != null) {
                    this.activity.mWebView.reload();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
