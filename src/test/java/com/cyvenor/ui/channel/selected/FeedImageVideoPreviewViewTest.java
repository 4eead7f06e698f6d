package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cyvenor.ui.channel.common.render.NewslvodRender;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * A feed preview that plays in place: the home feed's second page brings a "guess you like" row,
 * whose play button asks the server for the preview's source and its address and plays it in the
 * row, over the cover.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedImageVideoPreviewViewTest {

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
    public void thePlayButtonPlaysThePreviewInTheFeed() throws Exception {
        RecyclerView feed = ChannelIndexFragmentTest.nextPageOf(SelectedFragmentTest.openHome());
        FeedImageVideoPreviewView preview = SelectedFragmentTest.moduleOf(feed, NewslvodRender.class)
                .findViewById(com.rallerel.imgo.activity.R.id.feed_video_preview);

        preview.playStateView.performClick();
        for (int i = 0; i < 400 && preview.videoUrl == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // the device hands the picture's surface to the view
        ShadowSurfaceView picture = shadowOf((SurfaceView) preview.videoView.getRenderView());
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        for (SurfaceHolder.Callback callback : picture.getFakeSurfaceHolder().getCallbacks()) {
            holder.addCallback(callback);
        }
        ReflectionHelpers.setField(picture, "fakeSurfaceHolder", holder);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 360);
        }
        for (int i = 0; i < 400 && !preview.isPlaying; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the preview plays", preview.isPlaying);
        assertEquals(View.GONE, preview.coverView.getVisibility());
        assertEquals(View.GONE, preview.playStateView.getVisibility());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/v8/video/getSource")
                && r.host.equals("mobile.api.media-app.example") && String.valueOf(r.query).contains("videoId=1101")));
        preview.releaseVideo();
    }
}
