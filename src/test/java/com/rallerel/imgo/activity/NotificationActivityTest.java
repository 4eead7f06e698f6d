package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.download.DownloadActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.main.MainFragment;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * A tapped push goes through NotificationTempActivity to NotificationActivity, which opens what the
 * push names: a web push its page, a play push without a video the main screen on its home tab, a
 * finished download that is no longer kept the downloads page.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private StandInServer server;
    private Downloader kept;

    @After
    public void stopServer() {
        LiveTab.close();
        // the old DownloadManager's list is loaded once per process: take out what a test put in
        if (kept != null) {
            DownloadManager.getDownloaderList().remove(kept);
        }
        if (server != null) {
            System.clearProperty("imgo.server");
            server.stop();
        }
    }

    private ActivityController<MainActivity> mainScreen() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        ActivityController<MainActivity> main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Intent tap(Intent push) {
        Application app = RuntimeEnvironment.getApplication();
        LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class, push)).create();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), notice.getComponent().getClassName());
        LiveTab.opened(Robolectric.buildActivity(NotificationActivity.class, notice)).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushOpensWhatItNames() {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, NotificationTempActivity.class).putExtra("notification_type", 1);

        Intent page = tap(new Intent(push).putExtra("type", 2).putExtra("content", "http://event.tvportal.example/summer"));
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://event.tvportal.example/summer", page.getStringExtra("url"));

        Intent main = tap(new Intent(push).putExtra("type", 1));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(false, main.getBooleanExtra("show_main_ad", true));
    }

    @Test
    public void aPlayPushWithoutAVideoBringsTheOpenMainScreenHome() throws Exception {
        ActivityController<MainActivity> main = mainScreen();
        MainFragment tabs = main.get().getMainFragment();
        tabs.switchToFragment(MainFragment.TAB_LIVE);
        Application app = RuntimeEnvironment.getApplication();
        Intent home = tap(new Intent(app, NotificationTempActivity.class).putExtra("notification_type", 1).putExtra("type", 1));
        main.newIntent(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainFragment.TAB_HOME, tabs.getCurrentTabIndex());
    }

    @Test
    public void aFinishedDownloadNoLongerKeptOpensTheDownloads() throws Exception {
        ActivityController<MainActivity> main = mainScreen();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Intent downloads = tap(new Intent(app, NotificationTempActivity.class).putExtra("notification_type", 3)
                .putExtra("video_id", 1001).putExtra("video_name", "Episode 1"));
        assertEquals(3, downloads.getIntExtra("main_tab_id", 0));
        main.newIntent(downloads);
        assertEquals(DownloadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A download in the old DownloadManager's list, as its database holds it (id set: already stored). */
    private Downloader keep(int videoId, String name, int status) {
        DownloadInfo info = new DownloadInfo();
        info.setId(1L);
        info.setVideoId(videoId);
        info.setName(name);
        info.setUrl("http://cdn.tvportal.example/vod/" + videoId + ".mp4");
        info.setFilePath("/sdcard/imgo/" + videoId + ".mp4");
        info.setStatus(status);
        kept = new Downloader(info);
        DownloadManager.getDownloaderList().add(kept);
        return kept;
    }

    @Test
    public void theDownloadingNoticeOpensTheOldDownloadsInProgress() {
        FirstStart.pass();
        keep(1002, "Episode 2", 3);
        Application app = RuntimeEnvironment.getApplication();
        Intent caching = tap(new Intent(app, NotificationTempActivity.class).putExtra("notification_type", 2));
        assertEquals(DownloadCachingActivity.class.getName(), caching.getComponent().getClassName());
        ActivityController<DownloadCachingActivity> page = LiveTab.opened(Robolectric.buildActivity(DownloadCachingActivity.class, caching)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page.get().findViewById(R.id.download_caching_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Episode 2", ((TextView) list.getChildAt(0).findViewById(R.id.download_item_show_title)).getText().toString());
    }

    @Test
    public void aFinishedDownloadStillKeptPlaysFromItsFile() {
        FirstStart.pass();
        keep(1003, "Episode 3", 4);
        Application app = RuntimeEnvironment.getApplication();
        Intent player = tap(new Intent(app, NotificationTempActivity.class).putExtra("notification_type", 3)
                .putExtra("video_id", 1003).putExtra("video_name", "Episode 3").putExtra("video_path", "/sdcard/imgo/1003.mp4"));
        assertEquals(LocalPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("/sdcard/imgo/1003.mp4", player.getStringExtra("videoPath"));
    }

    @Test
    public void aSecondPushOfAnotherKindOpensWhatItNames() {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class,
                new Intent(app, NotificationTempActivity.class).putExtra("notification_type", 2))).create();
        ActivityController<NotificationActivity> notice = LiveTab.opened(Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(app).getNextStartedActivity())).setup();
        assertEquals(DownloadCachingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the web push reaches the notice page that is still open, through onNewIntent
        LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class, new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 2).putExtra("content", "http://event.tvportal.example/summer"))).create();
        notice.pause().newIntent(shadowOf(app).getNextStartedActivity()).resume();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
    }
}
