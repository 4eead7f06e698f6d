/*
 * Handles a download-finished broadcast. When the download id is one the application recorded, the
 * id is removed and the system viewer is started on the downloaded file with the APK MIME type.
 * Ids not in the set, or downloads with no file URI, start nothing.
 */
package com.rallerel.imgo.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.rallerel.imgo.global.ImgoApplication;

@SuppressLint("NewApi")
public class AppDownloadReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
        if(ImgoApplication.getNotifyIds().contains(id)){
            ImgoApplication.getNotifyIds().remove(Long.valueOf(id));
            DownloadManager manager = (DownloadManager) context.getSystemService(
                    Context.DOWNLOAD_SERVICE);
             
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // Below Honeycomb nothing is launched, although the id has already been removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Uri downloadFileUri = manager.getUriForDownloadedFile(id);
                if (downloadFileUri == null) {
                    return;
                }
                installIntent.setDataAndType(downloadFileUri,
                        "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // receiver's context rather than an activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
            }
        }
    }

}
