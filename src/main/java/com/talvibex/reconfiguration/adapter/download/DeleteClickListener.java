/*
 * Click handler for a download row's delete control that reports the row position captured at bind
 * time and the adapter's list type to the adapter's delete listener, doing nothing while none is
 * set.
 */
package com.talvibex.reconfiguration.adapter.download;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    private final GHDownloadItemAdapter adapter;
    private final int position;

    DeleteClickListener(GHDownloadItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mDeleteListener != null) {
            adapter.mDeleteListener.onDelete(position, adapter.mType);
        }
    }
}
