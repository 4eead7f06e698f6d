/*
 * Broadcast receiver that reacts only to the order-free success action. It pushes a fixed
 * downloader event with an empty payload and logs the auto activation. A null intent, or any other
 * action, is ignored.
 */
package com.cyvenor.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.downloader.DownloadManager;
import com.rallerel.imgo.database.dao3.DownloadInfo;

class DownloaderManager$3 extends BroadcastReceiver {
    final DownloaderManager this$0;

    DownloaderManager$3(DownloaderManager downloaderManager) {
        this.this$0 = downloaderManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.cyvenor.broadcast.ORDER_FREE_SUCCESS".equals(intent.getAction())) {
            DownloadManager.getInstance().downloaderPushEvent(20, "");
            DownloaderManager.MLog("Download-Operation", "Order Free Success And Auto Activate", (DownloadInfo) null, "");
        }
    }
}
