package com.rallerel.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.player.breakpoint.BreakPointDao;
import com.rallerel.player.utils.PlayerUtil;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Play and resume: the player plays an episode, keeps its position when another one starts, and
 * starts the first one again where it was left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImgoPlayerResumeTest {

    @Test
    public void episodeLeftMidwayResumesWhereItStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        new BreakPointDao(app).removeAll();
        String first = playlist("first");
        String second = playlist("second");

        ImgoPlayer player = new ImgoPlayer(app, ImgoPlayer.RENDER_TYPE_TEXTURE);
        player.startPlayer("first", first, first, "v1");
        player.play();
        surfaceAvailable(player);
        play(4000);
        assertTrue(player.isPlaying());
        assertEquals(4000, player.getCurrentPosition());
        assertFalse(player.isPosPlay());

        // starting another episode stores where the first one was left
        player.startPlayer("second", second, second, "v2");
        player.play();
        play(1000);
        assertEquals(4000, new BreakPointDao(app).findByUid("v1").getPos());

        player.startPlayer("first", first, first, "v1");
        player.play();
        play(0);
        assertTrue(player.isPosPlay());
        assertEquals(4000, player.getCurrentPosition());
    }

    @Test
    public void aNewVideoStartedBySourceTypeIsNoBreakpointPlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        new BreakPointDao(app).removeAll();
        String first = playlist("first");
        PlayerUtil.saveBreakPoint(new BreakPointDao(app), "v1", first, 4000, 30000);

        ImgoPlayer player = new ImgoPlayer(app, ImgoPlayer.RENDER_TYPE_TEXTURE);
        player.startPlayer("first", first, first, "v1");
        player.play();
        surfaceAvailable(player);
        play(0);
        assertTrue(player.isPosPlay());

        String other = playlist("other");
        player.startPlayer(0, other, null, other, "v3");
        player.play();
        play(0);
        assertFalse(player.isPosPlay());
    }

    private static String playlist(String name) throws Exception {
        File file = File.createTempFile(name, ".m3u8");
        try (FileWriter w = new FileWriter(file)) {
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                    + "#EXTINF:10.0,\nseg0.ts\n#EXTINF:10.0,\nseg1.ts\n#EXTINF:10.0,\nseg2.ts\n#EXT-X-ENDLIST\n");
        }
        return file.getAbsolutePath();
    }

    private static void surfaceAvailable(ImgoPlayer player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            if (child instanceof MgtvVideoView) {
                TextureView texture = (TextureView) ((MgtvVideoView) child).getRenderView();
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
            }
        }
    }

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
