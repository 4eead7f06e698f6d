package com.cyvenor.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvenor.notification.ui.NotificationTempActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The offline downloads' broadcasts, as the download engine sends them, reach the manifest's
 * receiver: progress shows in the notification bar, and a finished download leaves a notification
 * that opens the notification screen on the video.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    @Test
    public void progressThenCompletionInTheNotificationBar() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        app.sendBroadcast(new Intent(DownloadReceiver.ACTION_UPDATE).setPackage(app.getPackageName())
                .putExtra("video_id", 42).putExtra("video_name", "Episode 1")
                .putExtra("total_size", 200L).putExtra("complete_size", 50L));
        shadowOf(Looper.getMainLooper()).idle();
        Notification progress = bar.getNotification(42);
        assertEquals("Episode 1", progress.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("25%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        app.sendBroadcast(new Intent(DownloadReceiver.ACTION_COMPLETE).setPackage(app.getPackageName())
                .putExtra("video_id", 42).putExtra("video_name", "Episode 1").putExtra("video_path", "/sdcard/e1.mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification done = bar.getNotification(42);
        assertEquals("Download complete", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(NotificationTempActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(3, tap.getIntExtra("notification_type", 0));
        assertEquals("/sdcard/e1.mp4", tap.getStringExtra("video_path"));
    }
}
