package com.cyvenor.ui.videoclips.detailPlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.videoclips.detailPlay.viewholder.RelevantRecommendViewHolder;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The short-video player page opened on a video: its list holds that video and those related to
 * it, from the stand-in's noah.api.example/video/list/vid.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipsDetailPlayActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void dislikingTheOnlyVideoEmptiesTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClipsDetailPlayActivity.class)
                .putExtra(VideoClipsDetailPlayActivity.EXTRA_VIDEO_ID, "sv2001");
        VideoClipsDetailPlayActivity page = LiveTab.opened(Robolectric.buildActivity(VideoClipsDetailPlayActivity.class, intent)).setup().get();
        RecyclerView list = page.findViewById(R.id.relative_recyclerView);
        LiveTab.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        ((RelevantRecommendViewHolder) list.findViewHolderForAdapterPosition(0)).rl_diss.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(0, list.getAdapter().getItemCount());
    }
}
