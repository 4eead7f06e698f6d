/*
 * Handles the confirm button of the delete prompt built by DownloadAdapter. With external storage
 * mounted, it unmarks the row, redraws the list, asks DownloadManager to delete that video by id
 * and shows a deleted toast; without storage it shows only a no-sdcard toast.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.util.StorageUtils3;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;

class ConfirmDeleteListener implements View.OnClickListener {

    final DownloadAdapter adapter;
    final CommonAlertDialog dialog;
    final int position;

    ConfirmDeleteListener(DownloadAdapter adapter, CommonAlertDialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (StorageUtils3.isExternalStorageMounted()) {
        	// Integer.valueOf makes this call remove(Object), so it drops the stored position
        	// value rather than the element at index position.
        	adapter.downloadedPositions.remove(Integer.valueOf(position));
        	adapter.notifyDataSetChanged();
        	
        	DownloadManager.delete(adapter.videoDownload.data.get(position).videoId);
        	
        	ToastUtils.showToast(R.string.downloader_toast_deleted);
        }else {
        	ToastUtils.showToast(R.string.downloader_toast_nosdcard);
        }
        
        
    }
}
