package com.cyvenor.offline.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A storage card comes back: the offline cache's mount receiver has the download folders scanned
 * again, so the download screens list them.
 */
@RunWith(RobolectricTestRunner.class)
public class MountReceiverTest {

    @Test
    public void mountedCardRescansTheDownloadFolders() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadDirManager dirs = DownloadDirManager.getInstance();
        dirs.clearDownloadDirs(app);
        assertTrue(dirs.getDownloadDirs().isEmpty());

        new MountReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///storage/sdcard1")));

        assertTrue(dirs.isInitialized());
        assertFalse(dirs.getDownloadDirs().isEmpty());
    }
}
