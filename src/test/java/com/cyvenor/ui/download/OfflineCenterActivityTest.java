package com.cyvenor.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.server.StandInServer;

/**
 * The offline centre as the Me tab's downloads entry opens it: its two sections are named, the videos section
 * leads to the downloads and the books section to the reader plug-in's home.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCenterActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @After
    public void leave() {
        LiveTab.close();
        ReflectionHelpers.setStaticField(DownloaderManager.class, "instance", null);
    }

    @Test
    public void theVideosSectionOpensTheDownloads() throws Exception {
        OfflineCenterActivity center = openCenter();

        TextView videos = center.findViewById(R.id.offlineVideo).findViewById(R.id.title);
        TextView books = center.findViewById(R.id.offlineBooks).findViewById(R.id.title);
        assertEquals(center.getString(R.string.offline_video), videos.getText().toString());
        assertEquals(center.getString(R.string.offline_books), books.getText().toString());

        center.findViewById(R.id.offlineVideo).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The books section is the reader plug-in's entry: it opens the plug-in's home (its shelf and book city). */
    @Test
    public void theBooksSectionOpensTheReaderHome() throws Exception {
        OfflineCenterActivity center = openCenter();

        center.findViewById(R.id.offlineBooks).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = LiveTab.opened(Robolectric.buildActivity(HomeActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    /** The offline centre as the Me tab's downloads entry opens it. */
    public static OfflineCenterActivity openCenter() throws Exception {
        MainMeFragmentTest.tapService(MainMeFragmentTest.openMeTab(), "Downloads");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfflineCenterActivity.class.getName(), opened.getComponent().getClassName());
        // the sections' icons are Fresco views, which the app's start sets up (ImageLoader.init)
        // (with the area that the click reports read), as the app's start does in its main process
        Fresco.initialize(RuntimeEnvironment.getApplication());
        AreaManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        OfflineCenterActivity center = LiveTab.opened(Robolectric.buildActivity(OfflineCenterActivity.class, opened)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return center;
    }

    /** A deleted single video leaves the list of downloaded videos. */
    @Test
    public void aDeletedSingleVideoLeavesTheList() {
        List<DownloadModel> tasks = ReflectionHelpers.getField(DownloaderManager.getInstance(), "downloadModels");
        tasks.add(download(2001, 4));
        tasks.add(download(2002, 1));
        FragmentActivity host = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DownloadCollectionFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter<?> videos = ((RecyclerView) host.findViewById(R.id.rvList)).getAdapter();
        int before = videos.getItemCount();

        // ButterKnife takes one tap per frame
        for (int id : new int[]{com.cyvenor.live.R.id.tvRight, R.id.btnSelectAll, R.id.btnDelete}) {
            host.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(before - 1, videos.getItemCount());
    }

    /** A single video (no collection) in the download manager's list. */
    private static DownloadModel download(int videoId, int status) {
        DownloadInfo info = new DownloadInfo();
        info.setVideoId(videoId);
        info.setName("Video " + videoId);
        info.setStatus(status);
        info.setDataType(0);
        info.completeSize = 0L;
        info.totalSize = 1024L;
        return new DownloadModel(info);
    }
}
