package com.rallerel.imgo.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.proxy.core.db.ProxyDBManager;
import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The video proxy's cache records: one per url (saving again replaces it), found by url, the
 * oldest complete files chosen first to free space, and removed by url.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyDBManagerTest {

    private static ProxyDownloadInfo info(String url, long saveTime, long size, boolean complete) {
        ProxyDownloadInfo info = new ProxyDownloadInfo();
        info.setUrl(url);
        info.setSavePath("/cache/" + url.hashCode());
        info.setSaveTime(saveTime);
        info.setFileSize(size);
        info.setComplete(complete);
        return info;
    }

    @Test
    public void recordsAreKeptPerUrlAndOldestCompleteFreedFirst() {
        ProxyDBManager db = new ProxyDBManager(RuntimeEnvironment.getApplication(), "proxy_test.db");
        assertTrue(db.isValid());

        db.insertOrReplace(info("http://v.example/a.mp4", 1000L, 60L, false));
        db.insertOrReplace(info("http://v.example/a.mp4", 1000L, 60L, true));
        db.insertOrReplace(info("http://v.example/b.mp4", 2000L, 50L, true));
        db.insertOrReplace(info("http://v.example/c.mp4", 3000L, 70L, true));

        assertTrue(db.search(ProxyDBManager.COLUMN_URL, "http://v.example/a.mp4").getComplete());
        List<ProxyDownloadInfo> oldest = db.queryByTime(100L);
        assertEquals(2, oldest.size());
        assertEquals("http://v.example/a.mp4", oldest.get(0).getUrl());
        assertEquals("http://v.example/b.mp4", oldest.get(1).getUrl());

        assertTrue(db.deleteByUrl("http://v.example/a.mp4"));
        assertNull(db.search(ProxyDBManager.COLUMN_URL, "http://v.example/a.mp4"));
        db.close();
    }
}
