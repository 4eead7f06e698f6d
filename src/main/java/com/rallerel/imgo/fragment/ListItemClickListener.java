/*
 * Handles taps on DownloadCachingFragment's list of pending downloads. In edit mode a tap flips
 * the item's entry in checkedStates and refreshes the delete and select-all labels. Otherwise it
 * pauses a running download or starts a stopped one after network checks, then refreshes the
 * pause-all button and the rows.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadCachingFragment fragment;

    ListItemClickListener(DownloadCachingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the pending list, such as the footer added in loadDownloaders, are
        // ignored.
        if (position < fragment.pendingDownloaders.size()) {
            final Downloader downloader = fragment.pendingDownloaders.get(position);
            if (fragment.editMode) {
                // 编辑模式下选择
                int videoId = downloader.getDownloadInfo().getVideoId();
                // A missing id reads as false, so the first tap on an item selects it.
                boolean checkState = fragment.checkedStates.get(videoId);
                fragment.checkedStates.put(videoId, !checkState);
                fragment.refreshSelectionState();
                fragment.adapter.notifyDataSetChanged();
            } else { // 否则正常下载操作
                // true表示有连接的网络
                if (!NetworkUtils.hasAnyConnectedNetwork()) {
                    ToastUtils.showToast(R.string.download_no_network);
                    return;
                }
                if (downloader.isDownloading()) {
                    downloader.pause();
                } else {
                    // 检查下载设置
                    if (!SharedPreferenceHelper.getBoolean2("unwifi_download") && !NetworkUtils.isWifiConnected()) {
                        // Off Wi-Fi with unwifi_download unset, the download is not started and
                        // the warning dialog is built instead.
                        fragment.showNetworkWarningDialog();
                    } else {
                        downloader.download();
                    }
                }
                fragment.updatePauseButton();
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
