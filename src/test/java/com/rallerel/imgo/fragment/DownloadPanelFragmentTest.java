package com.rallerel.imgo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.NotificationActivity;
import com.rallerel.imgo.activity.NotificationTempActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import standin.server.StandInServer;

/**
 * The old player page's download panel, as a tapped push opens the page: the details' download
 * icon shows the video's downloadable episodes; an episode tapped on a mobile network asks first,
 * and once confirmed the old DownloadManager downloads it (its route is asked for the file's
 * address, and the file lands where the download writes it); the downloaded episode tapped again
 * asks, and once confirmed its download is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPanelFragmentTest {

    private StandInServer server;
    private ActivityController<VideoPlayerActivity> page;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        // the old DownloadManager's list lives as long as the process: take the download out
        DownloadManager.delete(1002);
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void anEpisodeFromThePanelIsDownloadedOnceConfirmedAndDeletedOnceConfirmed() throws Exception {
        // a device with a writable storage card with 40 MB free
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File card = Environment.getExternalStorageDirectory();
        card.mkdirs();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "card", card, "Card", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
        ShadowStatFs.registerStats(card, 10000, 10000, 10000);
        FirstStart.pass();
        Intent tap = new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 1).putExtra("id", 1001);
        LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class, tap)).create();
        LiveTab.opened(Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity())).setup();
        page = LiveTab.opened(Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity())).setup();
        VideoPlayerActivity player = page.get();
        ListView episodes = player.findViewById(R.id.list_view);
        for (int i = 0; i < 600 && (episodes.getAdapter() == null || episodes.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        player.findViewById(R.id.iv_download_icon).performClick();
        assertTrue("the download icon shows the panel", episodes.isShown());
        assertEquals(2, episodes.getAdapter().getCount());
        episodes.layout(0, 0, 480, 800);
        shadowOf(episodes).populateItems();
        episodes.getChildAt(1).performClick();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("on a mobile network the download is asked for first", ask);
        ask.findViewById(R.id.btnRight).performClick();
        Downloader download = null;
        for (Downloader d : DownloadManager.getDownloaderList()) {
            if (d.getDownloadInfo().getVideoId() == 1002) {
                download = d;
            }
        }
        assertNotNull("Episode 2 is a download", download);
        for (int i = 0; i < 600 && server.requests().stream().noneMatch(
                r -> "cdn.tvportal.example".equals(r.host) && "/vod/1002".equals(r.path)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("Episode 2's download route was asked for", server.requests().stream().anyMatch(
                r -> "cdn.tvportal.example".equals(r.host) && "/vod/1002".equals(r.path)));
        // the route's address gives the file (cdn.tvportal.example/vod/1002/episode.mp4: 50 KB, the least a download takes)
        for (int i = 0; i < 600 && download.getDownloadInfo().getStatus() != Downloader.COMPLETE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Episode 2's download is done", Downloader.COMPLETE, download.getDownloadInfo().getStatus().intValue());
        assertEquals("the file is where the download writes it", 51200, new File(download.getDownloadInfo().getFilePath()).length());

        shadowOf(episodes).populateItems();
        assertTrue("Episode 2 is marked downloaded", episodes.getChildAt(1).findViewById(R.id.video_download_item_icon).isSelected());
        episodes.getChildAt(1).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue("a downloaded episode tapped asks to delete it", delete != ask && delete.isShowing());
        delete.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("Episode 2's download is gone", DownloadManager.getDownloaderList().contains(download));
        shadowOf(episodes).populateItems();
        assertFalse("Episode 2 is no longer marked", episodes.getChildAt(1).findViewById(R.id.video_download_item_icon).isSelected());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        ActivityController<FragmentActivity> host = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup();
        DownloadPanelFragment panel = DownloadPanelFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.loadDownloadList(1001, null);
        LiveTab.await(() -> panel.adapter != null);
        // the next page fails: the server is away
        int port = server.port();
        server.stop();
        panel.loadNextPage();
        LiveTab.await(() -> !panel.loading);

        server = StandInServer.start(port);
        panel.loadNextPage();
        LiveTab.await(() -> !panel.loading);
        assertTrue("page 2 is asked for again", server.requests().stream().anyMatch(
                r -> "/v2/video/getDownloadList".equals(r.path) && r.query.contains("pageCount=2")));
    }
}
