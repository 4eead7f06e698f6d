/*
 * Decides what a tap on a download row does. Entries whose videoId is 0 are ignored, and rows
 * already in downloadedPositions open the delete prompt. On a mobile connection with the
 * unwifi_download preference off (false when unset), the mobile-data prompt is shown; in all other
 * cases the download starts at once with isModifyWifiDownloadConfig set to false.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.net.entity.PlayerVideoDownload;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class DownloadItemClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final PlayerVideoDownload.Data data;
    final int position;

    DownloadItemClickListener(DownloadAdapter adapter, PlayerVideoDownload.Data data, int position) {
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (data.videoId == 0) {
            return;
        }

        if (this.adapter.downloadedPositions.contains(position)) {
            adapter.showDeleteConfirm(position);
        } else {
            // 非WIFI下的下载提示
            if (NetworkUtils.isMobileConnected() && !SharedPreferenceHelper.getBoolean3("unwifi_download", false)) {
                adapter.showCellularConfirm(position);
            } else {
                adapter.startDownload(position, false);
            }
        }
    }
}
