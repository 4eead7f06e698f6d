package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.fragment.DownloadCollectionFragment;
import com.rallerel.imgo.fragment.VideoDownloadFragment;
import com.rallerel.imgo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * The old offline list: finished downloads of one collection show as one row, which opens the
 * collection's screen; that lists the collection's finished episodes in episode order, deletes
 * the ones selected, and its "get more" lists the collection's episodes to download (as the old
 * player's download panel lists a video's).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadSubcollectionActivityTest {

    private final List<Downloader> kept = new ArrayList<>();
    private ActivityController<?> page;
    private StandInServer server;

    @Before
    public void keepDownloads() {
        FirstStart.pass();
        keep(2002, "Summer 2", 2, 7, 4);
        keep(2001, "Summer 1", 1, 7, 4);
        keep(2003, "Summer 3", 3, 7, 3);
        keep(3001, "Winter 1", 1, 8, 4);
    }

    @After
    public void dropDownloads() {
        LiveTab.close();
        // the old DownloadManager's list is loaded once per process: take out what a test put in
        DownloadManager.getDownloaderList().removeAll(kept);
        if (server != null) {
            System.clearProperty("imgo.server");
            server.stop();
        }
    }

    /** A download in the old DownloadManager's list, as its database holds it (id set: already stored). */
    private void keep(int videoId, String name, int index, int collectionId, int status) {
        DownloadInfo info = new DownloadInfo();
        info.setId((long) videoId);
        info.setVideoId(videoId);
        info.setName(name);
        info.setVideoIndex(index);
        info.setIsFull(1);
        info.setCollectionId(collectionId);
        info.setCollectionName(collectionId == 7 ? "Summer" : "Winter");
        info.setUrl("http://cdn.tvportal.example/vod/" + videoId + ".mp4");
        info.setFilePath("/sdcard/imgo/" + videoId + ".mp4");
        info.setStatus(status);
        Downloader downloader = new Downloader(info);
        kept.add(downloader);
        DownloadManager.getDownloaderList().add(downloader);
    }

    private ListView episodes() {
        return episodes(7, "Summer");
    }

    private ListView episodes(int collectionId, String collectionName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadSubcollectionActivity.class)
                .putExtra("collectionId", collectionId).putExtra("collectionName", collectionName);
        page = LiveTab.opened(Robolectric.buildActivity(DownloadSubcollectionActivity.class, intent)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.get().findViewById(R.id.lvDownload);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtVideoTitle)).getText().toString();
    }

    @Test
    public void aCollectionOfTheOfflineListOpensItsScreen() {
        ActivityController<FragmentActivity> host = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup();
        page = host;
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DownloadCollectionFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = host.get().findViewById(R.id.lvDownload);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Summer", title(list, 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DownloadSubcollectionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("collectionId", 0));
        assertEquals("Summer", opened.getStringExtra("collectionName"));
    }

    @Test
    public void theScreenListsTheCollectionsFinishedEpisodesInOrder() {
        ListView list = episodes();
        assertEquals("Summer", ((TextView) page.get().findViewById(R.id.txtCenterTitle)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Summer 1", title(list, 0));
        assertEquals("Summer 2", title(list, 1));
    }

    @Test
    public void theSelectedEpisodesAreDeleted() {
        ListView list = episodes();
        page.get().findViewById(R.id.tvRight).performClick();
        list.performItemClick(list.getChildAt(1), 1, 0);
        page.get().findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Downloader> left = DownloadManager.getDownloaderList();
        assertFalse("Summer 2 is deleted", left.contains(kept.get(0)));
        assertTrue("Summer 1 stays", left.contains(kept.get(1)));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void getMoreListsTheCollectionsEpisodesToDownload() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        episodes();
        page.get().findViewById(R.id.llGetMore).performClick();
        ListView more = page.get().findViewById(R.id.lvPlayerDownload);
        for (int i = 0; i < 600 && more.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the list of the first episode shown was asked for", server.requests().stream().anyMatch(
                r -> "/v3/video/getDownloadList".equals(r.path) && r.query.contains("videoId=2002")));
        more.measure(0, 0);
        more.layout(0, 0, 480, 800);
        assertEquals(2, more.getAdapter().getCount());
        assertEquals("Summer 3", ((TextView) more.getChildAt(0).findViewById(R.id.tvVideoName)).getText().toString());
    }

    private boolean asked(String query) {
        return server.requests().stream().anyMatch(
                r -> "/v3/video/getDownloadList".equals(r.path) && r.query.contains(query));
    }

    @Test
    public void getMoreForAnotherEpisodeWhileTheNextPageLoadsListsThatEpisodesListAlone() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        keep(3005, "Winter 5", 5, 8, 4);
        ListView list = episodes(8, "Winter");
        // get more lists Winter 1's episodes, 40 of them (getDownloadList@videoId=3001): the list
        // shown to its end asks for the next page, which is slow to come
        page.get().findViewById(R.id.llGetMore).performClick();
        for (int i = 0; i < 600 && !asked("videoId=3001"); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(1000);
        server.hold("/v3/video/getDownloadList");
        for (int i = 0; i < 600 && !asked("pageCount=2"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // meanwhile Winter 1 is deleted; back on the screen, get more lists Winter 5's episodes
        page.get().findViewById(R.id.tvRight).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        page.get().findViewById(R.id.btnDelete).performClick();
        page.pause().resume();
        page.get().findViewById(R.id.llGetMore).performClick();
        for (int i = 0; i < 600 && !asked("videoId=3005"); i++) {
            Thread.sleep(50);
        }
        server.release();
        ListView more = page.get().findViewById(R.id.lvPlayerDownload);
        for (int i = 0; i < 620 && (i < 20 || more.getAdapter() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Winter 5's list alone, without Winter 1's next page", 2, more.getAdapter().getCount());
    }

    @Test
    public void theOldPlayersDownloadPanelListsTheVideosEpisodes() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        ActivityController<FragmentActivity> host = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup();
        page = host;
        VideoDownloadFragment panel = VideoDownloadFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.resetDownloadList(2003, 2003, 1, 30, 0, null);
        ListView episodes = host.get().findViewById(R.id.lvPlayerDownload);
        for (int i = 0; i < 600 && episodes.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        episodes.measure(0, 0);
        episodes.layout(0, 0, 480, 800);
        assertEquals(2, episodes.getAdapter().getCount());
        assertEquals("Summer 4", ((TextView) episodes.getChildAt(1).findViewById(R.id.tvVideoName)).getText().toString());
    }

    @Test
    public void aTapInTheOldPlayersDownloadPanelQueuesTheEpisode() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrefsUtils.putString("sdCard_download", RuntimeEnvironment.getApplication().getFilesDir().getPath());
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<FragmentActivity> host = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup();
        page = host;
        VideoDownloadFragment panel = VideoDownloadFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.resetDownloadList(2003, 2003, 1, 30, 0, null);
        ListView episodes = host.get().findViewById(R.id.lvPlayerDownload);
        for (int i = 0; i < 600 && episodes.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        episodes.measure(0, 0);
        episodes.layout(0, 0, 480, 800);

        episodes.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Downloader queued = null;
        for (Downloader d : DownloadManager.getDownloaderList()) {
            if (d.getDownloadInfo().getVideoId() == 2004) {
                queued = d;
            }
        }
        if (queued != null) {
            kept.add(queued);
        }
        assertTrue("Summer 4 is queued for download", queued != null);
    }

    @Test
    public void theOldPlayersDownloadPanelsCountGoesWhenTheLastDownloadIsDeleted() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        ActivityController<FragmentActivity> host = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup();
        page = host;
        VideoDownloadFragment panel = VideoDownloadFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        panel.resetDownloadList(2003, 2003, 1, 30, 0, null);
        ListView episodes = host.get().findViewById(R.id.lvPlayerDownload);
        for (int i = 0; i < 600 && episodes.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView count = host.get().findViewById(R.id.tvEnterCount);
        DownloadManager.update();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, count.getVisibility());

        DownloadManager.delete(new ArrayList<>(DownloadManager.getDownloaderList()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no download is left to count", View.INVISIBLE, count.getVisibility());
    }
}
