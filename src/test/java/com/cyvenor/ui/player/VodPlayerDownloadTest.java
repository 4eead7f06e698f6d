package com.cyvenor.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.download.DownloadActivity;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Downloading an episode from the player page: the details' download button opens the download
 * list with the show's episodes from the server; a tapped episode becomes a download task. The
 * download SDK is never given the appKey and appSecret it needs (the project sets none), so it
 * refuses to start: the task is kept and waits, the list shows it waiting and counts it on its
 * entry to the downloads, which show it among those still caching; deleting it is refused too (the
 * SDK deletes nothing before it starts).
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerDownloadTest {

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        VodPlayerPlayTest.pointTheServersHere();
    }

    @AfterClass
    public static void stopServer() {
        VodPlayerPlayTest.stopServer();
    }

    /** The user leaves the player page; the next test's process starts without this one's tasks. */
    @After
    public void leave() {
        LiveTab.close();
        new VodPlayerPlayTest().leave();
        ReflectionHelpers.setStaticField(DownloaderManager.class, "instance", null);
    }

    @Test
    public void aDownloadStartedFromThePlayerWaitsForTheSdkThatRefusesToStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VodPlayerPageActivity page = VodPlayerPlayTest.playEpisode();
        VodPlayerPlayTest.waitFor(() -> page.findViewById(R.id.ivDownload) != null);
        page.findViewById(R.id.ivDownload).performClick();

        // mobile.api.example/v12/video/download.json: two episodes
        VodPlayerPlayTest.waitFor(() -> page.findViewById(R.id.rvPlayerDownload) != null
                && ((RecyclerView) page.findViewById(R.id.rvPlayerDownload)).getChildCount() == 2);
        RecyclerView episodes = page.findViewById(R.id.rvPlayerDownload);
        assertEquals("Episode 1", ((TextView) episodes.getChildAt(0).findViewById(R.id.tvVideoName)).getText().toString());

        episodes.getChildAt(0).performClick();
        VodPlayerPlayTest.waitFor(() -> DownloaderManager.getInstance().existDownload(100) != null);
        DownloadModel task = DownloaderManager.getInstance().existDownload(100);
        assertNotNull("the episode is a download task", task);
        assertFalse("the SDK refused to start without appKey/appSecret", DownloaderManager.getInstance().isInitialized());
        assertEquals(2, (int) task.getDownloadInfo().getStatus());
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = episodes.getChildAt(0).findViewById(R.id.txtStatusProgress);
        assertEquals(page.getString(R.string.download_wait), state.getText().toString());
        List<DownloadModel> tasks = DownloaderManager.getInstance().getDownloadList();
        assertEquals(1, tasks.size());

        // tapping the waiting episode again deletes it, which the SDK refuses as well: it stays
        episodes.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DownloaderManager.getInstance().existDownload(100));
        assertEquals(page.getString(R.string.download_wait),
                ((TextView) episodes.getChildAt(0).findViewById(R.id.txtStatusProgress)).getText().toString());

        // the list's downloads entry counts the unfinished task and opens the downloads
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_cache_count)).getText().toString());
        while (shadowOf(page).getNextStartedActivity() != null) {
            // pages opened before the tap
        }
        page.findViewById(R.id.ll_preview_cache).performClick();
        Intent downloads = shadowOf(page).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), downloads.getComponent().getClassName());

        // the downloads show the task among those still caching
        ActivityController<DownloadActivity> offline = LiveTab.opened(Robolectric.buildActivity(DownloadActivity.class, downloads)).setup();
        VodPlayerPlayTest.waitFor(() -> offline.get().findViewById(R.id.tvCachingNum) != null
                && offline.get().findViewById(R.id.tvCachingNum).isShown());
        assertEquals(String.format(offline.get().getString(R.string.download_x_caching), 1),
                ((TextView) offline.get().findViewById(R.id.tvCachingNum)).getText().toString());
    }
}
