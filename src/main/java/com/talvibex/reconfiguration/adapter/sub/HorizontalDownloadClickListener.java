/*
 * Handles a tap on a horizontal item's download button by passing the game info captured at bind
 * time, and this holder's button, to the adapter's download helper.
 */
package com.talvibex.reconfiguration.adapter.sub;

import android.view.View;

import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;

class HorizontalDownloadClickListener implements View.OnClickListener {

    final HorizontalListAdapter adapter;
    final GHGameInfo gameInfo;
    final HorizontalListSubVH holder;

    HorizontalDownloadClickListener(HorizontalListAdapter adapter, GHGameInfo gameInfo, HorizontalListSubVH holder) {
        this.adapter = adapter;
        this.gameInfo = gameInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Either can be null: the helper when the adapter got a null context, the info when no
        // helper mapped it; in both cases the tap does nothing.
        if (adapter.mDownloadHelper != null && gameInfo != null) {
            adapter.mDownloadHelper.downloadBtnClick(gameInfo, holder.downloadBtn, "1");
        }
    }
}
