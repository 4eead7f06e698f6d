/*
 * Share-dialog handler for a WebViewFragment. It always runs the base share handling first, then
 * acts on three options using the fragment's loadUrl and web view: opening the URL outside the
 * app, reloading the page, or copying the URL to the clipboard.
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

class ShareActionListener extends ShareDialogCreator {
    final WebViewFragment fragment;

    ShareActionListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareItemClick(Context mContext, int flagOption, ShareInfo sharebean) {
        super.onShareItemClick(mContext, flagOption, sharebean);
        switch (flagOption) {
            case 13://浏览器打开
                // Hands loadUrl to whatever activity accepts ACTION_VIEW for it, started from the
                // fragment's activity.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(fragment.loadUrl));
                fragment.mActivity.startActivity(intent);
                break;
            case 9://刷新
                // The reload is skipped when the web view is already gone.
                if (null != fragment.mWebView) {
                    fragment.mWebView.reload();
                }
                break;
            case 5://复制网址
                // The toast reports whatever putClipboard returned, success or failure.
                boolean success = UserInterfaceHelper.putClipboard(fragment.mActivity, fragment.loadUrl);
                if (success) {
                    ToastUtil.showToastShort(R.string.share_copy_link_success);
                } else {
                    ToastUtil.showToastShort(R.string.share_copy_link_failed);
                }
                break;

            default:
                break;
        }
    }
}
