package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;
import android.net.Uri;

/** The download dialog's OK: downloads the file under the last part of its link. */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final H5ActionbarWebViewActivity activity;
    private final String url;

    DownloadConfirmListener(H5ActionbarWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startDownload(url, Uri.parse(url).getLastPathSegment());
    }
}
