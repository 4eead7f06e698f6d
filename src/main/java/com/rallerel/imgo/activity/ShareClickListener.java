package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.ShareDialog;

/**
 * Share button of the full-screen player panel: shares the current video once its detail has
 * loaded, with the dialog laid out for landscape.
 */
class ShareClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    ShareClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoDetail == null || activity.videoDetail.data == null) {
            return;
        }
        if (activity.shareDialog == null) {
            activity.shareDialog = new ShareDialog(activity, ShareDialog.ORIENTATION_HORIZONTAL);
        }
        activity.shareDialog.setShareContent(activity.videoDetail.data.videoName,
                activity.videoDetail.data.pcUrl, activity.videoDetail.data.imageUrl, true);
        activity.shareDialog.show();
    }
}
