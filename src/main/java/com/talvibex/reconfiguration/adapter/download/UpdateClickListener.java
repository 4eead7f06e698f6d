/*
 * Click handler for an update button that marks the button busy and then asks the adapter's
 * GHLiteUpdateHelper to start the update with the fixed string "5"; when the helper is null
 * nothing changes.
 */
package com.talvibex.reconfiguration.adapter.download;

import android.view.View;

import com.talvibex.bean.GHGameInfo;

/**
 * <p>描述：更新按钮点击监听</p>
 */
class UpdateClickListener implements View.OnClickListener {
    private final GHUpdateAdapter adapter;
    private final GHUpdateAdapter.UpdateItemViewHolder viewHolder;
    private final GHGameInfo item;

    UpdateClickListener(GHUpdateAdapter adapter, GHUpdateAdapter.UpdateItemViewHolder viewHolder, GHGameInfo item) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mDownloadHelper != null) {
            // Disabling the button before calling the helper blocks repeat taps while the update
            // starts, matching the label setBtnStates shows for a running update.
            viewHolder.downloadBtn.setEnabled(false);
            viewHolder.downloadBtn.setText("更新中");
            adapter.mDownloadHelper.updateBtnClick(item, viewHolder.downloadBtn, "5");
        }
    }
}
