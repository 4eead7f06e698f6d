package com.rallerel.imgo.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A package that a web page downloads is handed to the installer once the system's download of it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewDownloadManagerTest {

    @After
    public void release() {
        WebviewDownloadManager.getInstance().destroy();
    }

    @Test
    public void theDownloadedPackageReachesTheInstallerThroughTheAppsFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewDownloadManager.getInstance().noStreamTypeDownloadStart(page, "http://cdn.tvportal.example/app/game.apk",
                "ua", "attachment", "application/vnd.android.package-archive", 4);
        // the system's download writes the file and reports it done
        byte[] apk = {1, 2, 3, 4};
        Files.write(new File(page.getExternalCacheDir(), "game.apk").toPath(), apk);
        Cursor download = app.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        download.moveToFirst();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID))));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals("the installer reads the package", apk, in.readAllBytes());
        }
    }
}
