/*
 * Click listener that closes the download center screen: any click on the view it is attached to
 * calls finish on the held activity.
 */
package com.talvibex.reconfiguration.activity.download;

import android.view.View;

class GHDownloadCenterActivity$1 implements android.view.View.OnClickListener {
    final GHDownloadCenterActivity activity;

    GHDownloadCenterActivity$1(GHDownloadCenterActivity downloadcenteractivity)
    {
        super();
        activity = downloadcenteractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
