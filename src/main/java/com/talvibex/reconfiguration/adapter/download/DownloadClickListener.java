/*
 * Click handler for a download row's button that passes the bound game info and that row's button
 * to the adapter's GHDownloadHelper together with the fixed string "5"; when the helper field is
 * null the click is ignored.
 */
package com.talvibex.reconfiguration.adapter.download;

import android.view.View;

import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.viewholder.download.DownloadItemViewHolder;

class DownloadClickListener implements View.OnClickListener {
    private final GHDownloadItemAdapter adapter;
    private final GHGameInfo gameInfo;
    /**
     * Keeping the holder lets the click act on the button of the row that was bound.
     */
    private final DownloadItemViewHolder viewHolder;

    DownloadClickListener(GHDownloadItemAdapter adapter, GHGameInfo gameInfo, DownloadItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.gameInfo = gameInfo;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mDownloadHelper != null) {
            adapter.mDownloadHelper.downloadBtnClick(gameInfo, viewHolder.downloadBtn, "5");
        }
    }
}
