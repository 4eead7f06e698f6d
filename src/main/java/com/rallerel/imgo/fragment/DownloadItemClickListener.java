/*
 * Handles taps on the cached-downloads list. Only rows inside finishedList react. In edit mode a
 * tap toggles that video's checked state and refreshes the select-all state and the list.
 * Otherwise the tap plays the local file, or reports the file as missing.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.LocalPlayerActivity;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

import java.io.File;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadCachedFragment fragment;

    DownloadItemClickListener(final DownloadCachedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        //下载完成 未完成无法点击
        if (position <= fragment.finishedList.size() - 1) {
            // Reached only when position is at most finishedList.size() - 1. With 3 finished
            // items, positions 0 to 2 are handled and later positions do nothing.
            final Downloader downloader = fragment.finishedList.get(position);
            final DownloadInfo downloadInfo = downloader.getDownloadInfo();
            if (fragment.editMode) {
                final int vid = downloadInfo.getVideoId();
                final boolean checked = fragment.checkedStates.get(vid);
                // Checked states are keyed by video id, not by row position, so a selection stays
                // with its video if rows shift.
                fragment.checkedStates.put(vid, !checked);
                // The select-all state is recomputed before the redraw, so the list and the
                // select-all control show the same selection.
                fragment.updateSelectAllState();
                fragment.downloadAdapter.notifyDataSetChanged();
            } else {
                StatsEvents.trackOfflinePlay(fragment.getActivity());
                final String locPath = downloadInfo.getFilePath();
                // A file that is gone from disk shows a toast and posts an error report with the
                // id, name and path. The player is not started.
                if (!new File(locPath).exists()) {
                    ToastUtils.showLongToast(R.string.download_toast_invalid);
                    final ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
                    builder.addErrorCode("07.100003");
                    builder.addErrorDetail("curPosition", 0);
                    builder.addErrorDetail("videoId", downloadInfo.getVideoId());
                    builder.addErrorDetail("videoInfo", downloadInfo.getName());
                    builder.addErrorDetail("url", locPath);
                    builder.addErrorDesc("cached video file cannot be found.");
                    StatisticsReporter.postErrorStatistics(builder.build());
                } else {
                    // Plays from the stored file path, which was just checked to exist.
                    LocalPlayerActivity.start(fragment.getActivity(), downloadInfo.getVideoId(), downloadInfo.getName(), downloadInfo.getFilePath());
                }
            }
        }
    }
}
