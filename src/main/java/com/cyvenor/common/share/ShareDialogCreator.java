package com.cyvenor.common.share;

import android.content.Context;

import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.interfaces.ShareCallback;
import com.cyvenor.share.view.BaseShareDialog;

/**
 * Base of the screens' share callbacks: every event gets the app's default handling
 * ({@link DefaultShareCallback}); a screen overrides what it does differently and may supply its
 * own panel through createShareDialog.
 */
public class ShareDialogCreator implements ShareCallback {

    /** The screen's own share panel; null keeps the standard one. */
    public BaseShareDialog createShareDialog() {
        return null;
    }

    @Override
    public BaseShareDialog getShareDialog() {
        return createShareDialog();
    }

    @Override
    public void onShareItemClick(Context context, int channel, ShareInfo shareInfo) {
        DefaultShareCallback.getInstance().onShareItemClick(context, channel, shareInfo);
    }

    @Override
    public void onShareResult(Context context, ShareInfo shareInfo, String channel, int status) {
        DefaultShareCallback.getInstance().onShareResult(context, shareInfo, channel, status);
    }

    @Override
    public void onShow(Context context, ShareInfo shareInfo) {
        DefaultShareCallback.getInstance().onShow(context, shareInfo);
    }

    @Override
    public void onShareDismiss(Context context, ShareInfo shareInfo) {
        DefaultShareCallback.getInstance().onShareDismiss(context, shareInfo);
    }

    @Override
    public void shareToFantuan(Context context, ShareInfo shareInfo) {
        DefaultShareCallback.getInstance().shareToFantuan(context, shareInfo);
    }
}
