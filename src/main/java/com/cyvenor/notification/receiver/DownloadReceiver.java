/*
 * Turns download broadcasts into notification changes, keyed by the int video ID extra. An update
 * pushes progress into the controller that DownloaderManager holds for that ID. A completion
 * cancels any existing controller and posts a new completion notification. Tapping it opens
 * NotificationTempActivity with the video extras copied across. A pause only cancels the existing
 * notification. The string constants are the extra keys shared with senders, and VIDEO_ID also
 * serves as the PendingIntent request code.
 */
package com.cyvenor.notification.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.notification.NotificationController;
import com.cyvenor.notification.ui.NotificationTempActivity;
import com.cyvenor.offline.DownloaderManager;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * 表示正在下载
     */
    public static final String ACTION_UPDATE = "com.cyvenor.offline.action.UPDATE";
    /**
     * 下载完成
     */
    public static final String ACTION_COMPLETE = "com.cyvenor.offline.action.COMPLETE";

    /**
     * 下载暂停
     */
    public static final String ACTION_PAUSE = "com.cyvenor.offline.action.PAUSE";

    public static final String TAG = DownloadReceiver.class.getSimpleName();

    /**
     * 视频ID
     */
    public static final String VIDEO_ID = "video_id";
    /**
     * 视频名称
     */
    public static final String VIDEO_NAME = "video_name";

    public static final String VIDEO_IMAGE = "video_image";
    public static final String VIDEO_DATA_TYPE = "video_data_type";
    public static final String VIDEO_DATA_SERIES_ID = "video_data_seriesid";
    public static final String VIDEO_DATA_PLAY_PRIORITY = "video_data_playPriority";
    public static final String VIDEO_CID = "video_cid";
    public static final String VIDEO_CLIP_ID = "video_clip_id";
    public static final String VIDEO_PL_ID = "video_pl_id";

    public static final String VIDEO_PATH = "video_path";

    /**
     * 视频下载大小
     */
    public static final String COMPLETE_SIZE = "complete_size";


    /**
     * 总文件大小
     */
    public static final String TOTAL_SIZE = "total_size";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_UPDATE.equals(intent.getAction())) {
            // A missing ID, total size or completed size defaults to 0.
            int videoID = intent.getIntExtra(VIDEO_ID, 0);
            String videoName = intent.getStringExtra(VIDEO_NAME);
            long totalSize = intent.getLongExtra(TOTAL_SIZE, 0);
            long completeSize = intent.getLongExtra(COMPLETE_SIZE, 0);
            String videoImage = intent.getStringExtra(VIDEO_IMAGE);
            // The controller is fetched without an existNotification check and gets the sizes
            // unchanged.
            NotificationController notification = DownloaderManager.getInstance().getNotification(videoID);
            notification.updateProgress(videoID, videoImage, videoName, totalSize, completeSize);


        } else if (ACTION_COMPLETE.equals(intent.getAction())) {
            int videoID = intent.getIntExtra(VIDEO_ID, 0);
            // Only an existing progress notification is cancelled; an absent one is skipped.
            if (DownloaderManager.getInstance().existNotification(videoID)) {
                NotificationController baseNotification = DownloaderManager.getInstance().getNotification(videoID);
                baseNotification.cancelNotification();
            }
            String videoName = intent.getStringExtra(VIDEO_NAME);
            // The activity receives the completed video's data, with int extras defaulting to 0
            // and string extras possibly null.
            Intent mIntent = new Intent(context,
                    NotificationTempActivity.class);
            mIntent.putExtra("notification_type", 3);
            mIntent.putExtra(VIDEO_NAME, videoName);
            mIntent.putExtra(VIDEO_PATH, intent.getStringExtra(VIDEO_PATH));
            mIntent.putExtra(VIDEO_ID, intent.getIntExtra(VIDEO_ID, 0));
            mIntent.putExtra(VIDEO_CID, intent.getIntExtra(VIDEO_CID, 0));
            mIntent.putExtra(VIDEO_CLIP_ID, intent.getStringExtra(VIDEO_CLIP_ID));
            mIntent.putExtra(VIDEO_PL_ID, intent.getStringExtra(VIDEO_PL_ID));
            mIntent.putExtra(VIDEO_DATA_TYPE, intent.getIntExtra(VIDEO_DATA_TYPE, 0));
            mIntent.putExtra(VIDEO_DATA_SERIES_ID, intent.getStringExtra(VIDEO_DATA_SERIES_ID));
            mIntent.putExtra(VIDEO_DATA_PLAY_PRIORITY, intent.getStringExtra(VIDEO_DATA_PLAY_PRIORITY));

            // With the video ID as request code and FLAG_UPDATE_CURRENT, each video gets its own
            // PendingIntent. A repeat for the same ID replaces its extras.
            PendingIntent mintent = PendingIntent.getActivity(context, videoID,
                    mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A new controller is built here rather than fetched from DownloaderManager.
            NotificationController notifica = new NotificationController(
                    context,
                    mintent,
                    videoID);
            notifica.showComplete(intent.getStringExtra(VIDEO_IMAGE), videoName);
        } else if (ACTION_PAUSE.equals(intent.getAction())) {
            // A pause posts nothing new; it only removes the progress notification when one
            // exists.
            int videoID = intent.getIntExtra(VIDEO_ID, 0);
            if (DownloaderManager.getInstance().existNotification(videoID)) {
                NotificationController baseNotification = DownloaderManager.getInstance().getNotification(videoID);
                baseNotification.cancelNotification();
            }
        }
    }

}
