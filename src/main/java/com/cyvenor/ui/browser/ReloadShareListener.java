/*
 * Share-dialog handler for a WebViewFragment. Every item first gets the base share handling;
 * option 9 then also reloads the fragment's web view when one exists, and other options get
 * nothing more.
 */
package com.cyvenor.ui.browser;

import android.content.Context;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

class ReloadShareListener extends ShareDialogCreator {
    final WebViewFragment fragment;

    ReloadShareListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareItemClick(Context mContext, int flagOption, ShareInfo sharebean) {
        super.onShareItemClick(mContext, flagOption, sharebean);
        switch (flagOption) {
            case 9://刷新
                if (null != fragment.mWebView) {
                    fragment.mWebView.reload();
                }
                break;

            default:
                break;
        }
    }
}
