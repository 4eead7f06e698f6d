package com.sollalix.zhuishushenqi.cartoondownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvenor.ui.live.hall.LiveTab;
import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonCache;
import com.sollalix.zhuishushenqi.model.ChapterLink;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The comic c1's chapters downloaded into the page cache, from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManager2Test {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static DownloadItem2 chapter(int index) {
        return new DownloadItem2(index, new Gson().fromJson("{\"link\":\"c1-" + (index + 1) + "\"}", ChapterLink.class));
    }

    /** A chapter chosen while the book's first chapter is still loading is downloaded after it. */
    @Test
    public void aChapterAddedDuringTheDownloadIsDownloadedToo() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        String root = CartoonCache.rootDir;
        CartoonCache.rootDir = tmp.getRoot().getPath() + File.separator;
        try {
            DownloadManager2 manager = DownloadManager2.getInstance();
            server.hold("/comic/chapter");
            manager.addTasks(Collections.singletonList(chapter(0)), "c1", "c1");
            LiveTab.await(() -> server.calls().stream().anyMatch(r -> r.path.equals("/comic/chapter")));
            manager.addTasks(Collections.singletonList(chapter(1)), "c1", "c1");
            server.release();

            LiveTab.await(() -> new File(tmp.getRoot(), "c1/1").isDirectory() && manager.getDownloadState("c1") == 0);
            assertEquals(0, manager.getDownloadState("c1"));
            assertTrue(manager.getCachedItems("c1").isEmpty());
            assertEquals(2, new File(tmp.getRoot(), "c1/1").list().length);
        } finally {
            CartoonCache.rootDir = root;
            System.clearProperty("imgo.server");
            server.stop();
        }
    }
}
