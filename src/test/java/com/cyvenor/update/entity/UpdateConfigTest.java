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
 * The update check's config: a higher version code is newer, and a downloaded package only
 * counts as complete when it passes the signed-MD5 check (a bare MD5 as challenge does not).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateConfigTest {

    @Test
    public void newerVersionAndUnverifiedDownload() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("package 6.10.0".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest("package 6.10.0".getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }

        UpdateConfig installed = UpdateConfig.valueOf("{\"versionCode\":\"6080200\"}");
        UpdateConfig offered = UpdateConfig.valueOf("{\"versionCode\":\"6100000\",\"challenge\":\"" + md5 + "\"}");
        assertTrue(offered.isNewerThan(installed));
        assertFalse(installed.isNewerThan(offered));

        offered.setFilePath(apk.getAbsolutePath());
        assertFalse(offered.isDownloadComplete());
        offered.setDownloadComplete(true);
        assertFalse(offered.isDownloadComplete());
    }
}
