package com.rallerel.imgo.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.proxy.core.ProxyHttpParser;
import com.rallerel.imgo.proxy.core.Proxyer;
import com.rallerel.imgo.proxy.core.data.ProxyConfig;
import com.rallerel.imgo.proxy.core.db.ProxyDBManager;
import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/**
 * The video proxy's cache records: one per url (saving again replaces it), found by url, the
 * oldest complete files chosen first to free space, and removed by url. A player that asks the
 * proxy for a file still downloading gets it once enough of it is cached; an https video's
 * request goes to port 443.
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

    @Test
    public void aPlayerWaitingForADownloadGetsTheCacheOnceItHasGrown() throws Exception {
        ProxyDBManager db = new ProxyDBManager(RuntimeEnvironment.getApplication(), "proxy_wait.db");
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        ProxyDownloadInfo row = info("http://v.example/clip.mp4", 1000L, 0L, false);
        row.setUuid("clip");
        row.setSavePath(cache.getPath());
        db.insertOrReplace(row);

        ServerSocket local = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Socket player = new Socket(InetAddress.getLoopbackAddress(), local.getLocalPort());
        new Proxyer(local.accept(), db).start();
        player.getOutputStream().write("GET /clip HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n".getBytes());
        Thread.sleep(1000);

        // The download goes on: the file grows and its size is stored.
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[60 * 1024]);
        }
        ProxyDownloadInfo grown = info("http://v.example/clip.mp4", 1000L, 60L * 1024, false);
        grown.setUuid("clip");
        grown.setSavePath(cache.getPath());
        db.insertOrReplace(grown);

        player.setSoTimeout(10000);
        BufferedReader in = new BufferedReader(new InputStreamReader(player.getInputStream(), "ISO-8859-1"));
        assertEquals("HTTP/1.1 200 OK", in.readLine());
        assertTrue("the Date header has a line of its own", in.readLine().startsWith("Date: "));
        player.close();
        local.close();
        db.close();
    }

    @Test
    public void aPlayerRequestForAnHttpsVideoGoesToPort443() {
        ProxyDBManager db = new ProxyDBManager(RuntimeEnvironment.getApplication(), "proxy_https.db");
        ProxyDownloadInfo row = info("https://v.example/s.mp4", 1000L, 0L, false);
        row.setUuid("s");
        db.insertOrReplace(row);

        ProxyConfig.ProxyRequest request = new ProxyHttpParser().getProxyRequest(
                "GET /s HTTP/1.1\r\nHost: 127.0.0.1:9000\r\n\r\n".getBytes(), db);
        assertEquals(443, request._remotePort);
        assertTrue(request._content.contains("Host: v.example:443\r\n"));
        db.close();
    }
}
