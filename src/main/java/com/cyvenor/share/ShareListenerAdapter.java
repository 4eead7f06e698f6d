package com.cyvenor.share;

import android.content.Context;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.view.BaseShareDialog;

/**
 * A share callback that hears the panel's choices: every event gets the app's default handling,
 * then a tap on the download item goes to {@link #onDownloadClick} and any other item to
 * {@link #onShareClick} with its channel id.
 */
public class ShareListenerAdapter extends ShareDialogCreator {

    public void onShareClick(String shareChannelId) {
    }

    public void onDownloadClick() {
    }

    @Override
    public void onShareItemClick(Context context, int channel, ShareInfo shareInfo) {
        super.onShareItemClick(context, channel, shareInfo);
        if (channel == BaseShareDialog.TYPE_DOWNLOAD) {
            onDownloadClick();
        } else {
            onShareClick(String.valueOf(channel));
        }
    }
}
