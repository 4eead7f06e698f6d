package com.sollalix.zhuishushenqi.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A click on a book download's notification reaches the manifest's receiver, which opens the
 * system's downloads list.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickDownloadItemReceiverTest {

    @Test
    public void notificationClickOpensDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
