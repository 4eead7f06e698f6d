package com.rallerel.media.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A downloaded video is played from the device only when its files are there: a non-empty MP4,
 * or an HLS playlist with its segments beside it; anything else sends the player back online.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalHelperTest {

    private static File write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void onlyCompleteDownloadsPlayOffline() throws Exception {
        File dir = Files.createTempDirectory("offline").toFile();
        File mp4 = write(new File(dir, "v.mp4"), 64);
        assertTrue(LocalHelper.validLocalPath(mp4.getPath(), LocalHelper.MediaType.MP4));
        assertFalse(LocalHelper.validLocalPath(write(new File(dir, "empty.mp4"), 0).getPath(), LocalHelper.MediaType.MP4));
        assertFalse(LocalHelper.validLocalPath(new File(dir, "gone.mp4").getPath(), LocalHelper.MediaType.MP4));
        assertFalse(LocalHelper.validLocalPath(mp4.getPath(), null));

        File hls = new File(dir, "hls");
        assertTrue(hls.mkdirs());
        File playlist = write(new File(hls, "v.hls"), 32);
        assertFalse(LocalHelper.validLocalPath(playlist.getPath(), LocalHelper.MediaType.HLS));
        write(new File(hls, "0.ts"), 128);
        assertTrue(LocalHelper.validLocalPath(playlist.getPath(), LocalHelper.MediaType.HLS));
    }
}
