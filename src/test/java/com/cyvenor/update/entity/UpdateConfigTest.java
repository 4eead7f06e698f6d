package com.cyvenor.update.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check's config: a version is newer part by part (6.10 after 6.8.2), and a
 * downloaded package only counts as complete while its MD5 matches the challenge.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateConfigTest {

    @Test
    public void newerVersionAndVerifiedDownload() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        write(apk, "package 6.10.0");
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest("package 6.10.0".getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02X", b));
        }

        UpdateConfig installed = UpdateConfig.valueOf("{\"versionCode\":\"6.8.2\"}");
        UpdateConfig offered = UpdateConfig.valueOf("{\"versionCode\":\"6.10.0\",\"challenge\":\"" + md5 + "\"}");
        assertTrue(offered.isNewerThan(installed));
        assertFalse(installed.isNewerThan(offered));

        offered.setFilePath(apk.getAbsolutePath());
        offered.setDownloadComplete(true);
        assertTrue(offered.isDownloadComplete());

        write(apk, "a broken package");
        assertFalse(offered.isDownloadComplete());
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
