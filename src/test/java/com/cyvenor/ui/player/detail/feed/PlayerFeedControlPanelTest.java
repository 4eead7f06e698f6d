package com.cyvenor.ui.player.detail.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.media.widget.MgtvVideoView;
import com.rallerel.player.breakpoint.BreakPointDao;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PlayerViewPager;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The details page's feed video: dragging its seek bar to the middle seeks the playing video
 * there and shows the new time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerFeedControlPanelTest {

    @Test
    public void draggingTheSeekBarSeeksTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        new BreakPointDao(app).removeAll();
        String video = playlist();

        ImgoPlayer player = new ImgoPlayer(app, ImgoPlayer.RENDER_TYPE_TEXTURE);
        // as PlayerFeedController builds its panel and PlayerFeedVideoView hands it to the player
        View view = LayoutInflater.from(app).inflate(R.layout.vodfeed_item_media_controller, null, false);
        PlayerFeedControlPanel panel = new PlayerFeedControlPanel(app, view);
        panel.setBaseFunctionView(null, R.id.vsb_seek_bar, R.id.tv_duration, R.id.tv_cur_pos, com.rallerel.player.R.id.iv_play_pause);
        player.setControlPanel(panel);
        player.startPlayer("feed", video, video, "feed-v1");
        player.play();
        surfaceAvailable(player);
        idle(2000);
        assertEquals(30000, player.getDuration());

        SeekBar seekBar = view.findViewById(R.id.vsb_seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(seekBar.getMax() / 2);
        drag.onProgressChanged(seekBar, seekBar.getMax() / 2, true);
        drag.onStopTrackingTouch(seekBar);
        idle(0);

        // the video plays on from the seek position: its clock may have moved on since
        long position = player.getCurrentPosition();
        assertTrue("at the middle: " + position, position >= 15000 && position < 16000);
        assertEquals("00:15", ((TextView) view.findViewById(R.id.tv_cur_pos)).getText().toString());
        assertEquals("00:30", ((TextView) view.findViewById(R.id.tv_duration)).getText().toString());
        assertFalse(PlayerViewPager.noScroll);
    }

    private static String playlist() throws Exception {
        File file = File.createTempFile("feed", ".m3u8");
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

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
