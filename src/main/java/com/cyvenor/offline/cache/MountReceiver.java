/*
 * Re-runs DownloadDirManager.initialize whenever a storage medium is removed, unmounted or
 * mounted, so the directory list and current selection match the new set of volumes. The action
 * and data string are logged first, and other actions are ignored.
 */
package com.cyvenor.offline.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class MountReceiver extends BroadcastReceiver {
    private static final String TAG = "MountReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            Log.e(TAG, intent.getAction());
            Log.e(TAG, intent.getDataString());
            if (TextUtils.equals(Intent.ACTION_MEDIA_REMOVED, action)) {
                DownloadDirManager.getInstance().initialize();
            } else if (TextUtils.equals(Intent.ACTION_MEDIA_UNMOUNTED, action)) {
                DownloadDirManager.getInstance().initialize();
            } else if (TextUtils.equals(Intent.ACTION_MEDIA_MOUNTED, action)) {
                DownloadDirManager.getInstance().initialize();
            }
        }
    }
}
