/*
 * Handles a tap on a vertical item's download button by passing the game info captured at bind
 * time, and this holder's button, to the adapter's download helper.
 */
package com.talvibex.reconfiguration.adapter.sub;

import android.view.View;

import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.subviewholder.choiceness.VerticalListSubVH;

class VerticalDownloadClickListener implements View.OnClickListener {

    final VerticalListAdapter adapter;
    final GHGameInfo gameInfo;
    final VerticalListSubVH holder;

    VerticalDownloadClickListener(VerticalListAdapter adapter, GHGameInfo gameInfo, VerticalListSubVH holder) {
        this.adapter = adapter;
        this.gameInfo = gameInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // The helper is null when the adapter got a null context, and the info is null when
        // nothing was mapped; either way the tap is ignored.
        if (adapter.mDownloadHelper != null && gameInfo != null) {
            adapter.mDownloadHelper.downloadBtnClick(gameInfo, holder.downloadBtn, "1");
        }
    }
}
