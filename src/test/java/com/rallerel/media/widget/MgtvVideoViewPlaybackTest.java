package com.rallerel.media.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The media view plays a source through MgtvMediaPlayer (on the decoder stand-in) from prepare
 * to completion: a 30 s HLS playlist, played, paused, sought and played to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MgtvVideoViewPlaybackTest {

    private final List<String> events = new ArrayList<>();
    private File playlist;

    @Before
    public void writePlaylist() throws Exception {
        playlist = File.createTempFile("vod", ".m3u8");
        try (FileWriter w = new FileWriter(playlist)) {
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                    + "#EXTINF:10.0,\nseg0.ts\n#EXTINF:10.0,\nseg1.ts\n#EXTINF:10.0,\nseg2.ts\n#EXT-X-ENDLIST\n");
        }
    }

    private MgtvVideoView newView() {
        IVideoView.Configuration conf = new IVideoView.Configuration();
        conf.enableTexture = true;
        conf.renderViewType = 2;
        MgtvVideoView view = new MgtvVideoView(RuntimeEnvironment.getApplication(), conf);
        view.setOnPreparedListener(() -> events.add("prepared"));
        view.setOnStartListener(() -> events.add("start"));
        view.setOnPauseListener(() -> events.add("pause"));
        view.setOnCompletionListener((what, extra) -> events.add("completion"));
        view.setOnErrorListener((what, extra) -> {
            events.add("error " + what + "," + extra);
            return true;
        });
        return view;
    }

    private static void surfaceAvailable(MgtvVideoView view) {
        TextureView texture = (TextureView) view.getRenderView();
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
    }

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsFromPrepareToCompletion() {
        MgtvVideoView view = newView();
        view.setVideoPath(playlist.getAbsolutePath());
        view.start();
        surfaceAvailable(view);
        shadowOf(Looper.getMainLooper()).idle();

        // the view starts the prepared player before it tells the screen
        assertEquals(List.of("start", "prepared"), events);
        assertTrue(view.isPlaying());
        assertEquals(30000, view.getDuration());

        play(4000);
        assertEquals(4000, view.getCurrentPosition());

        view.pause();
        play(5000);
        assertFalse(view.isPlaying());
        assertEquals(4000, view.getCurrentPosition());

        view.seekTo(25000);
        view.start();
        play(2000);
        assertEquals(27000, view.getCurrentPosition());
        assertFalse(events.contains("completion"));

        play(3000);
        assertTrue(events.toString(), events.contains("completion"));
        assertTrue(view.isCompletion());
        assertFalse(view.isPlaying());
    }

    @Test
    public void unreadableSourceReportsAnError() {
        MgtvVideoView view = newView();
        view.setVideoPath(new File(playlist.getParentFile(), "missing.m3u8").getAbsolutePath());
        view.start();
        surfaceAvailable(view);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(events.contains("prepared"));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("error")));
        assertFalse(view.isPlaying());
    }

    @Test
    public void anErrorTellsTheUrlThatFailed() {
        MgtvVideoView view = newView();
        view.setVideoPath(new File(playlist.getParentFile(), "missing.m3u8").getAbsolutePath());
        view.start();
        surfaceAvailable(view);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.getErrorUrl(), view.getErrorUrl().endsWith("missing.m3u8"));
    }

    @Test
    public void aSwitchToAnUnreadableSourceReportsItsFailure() {
        MgtvVideoView view = newView();
        view.setOnChangeSourceListener(new IVideoView.OnChangeSourceListener() {
            public void onChangeSourceInfo(String url, int type, int status) {
            }

            public void onChangeSourceSuccess(String url, int type, int status) {
                events.add("switched");
            }

            public void onChangeSourceFailed(String url, int what, int extra) {
                events.add("switch failed");
            }
        });
        view.setVideoPath(playlist.getAbsolutePath());
        view.start();
        surfaceAvailable(view);
        play(2000);

        view.changeSourceAsync(new File(playlist.getParentFile(), "missing.m3u8").getAbsolutePath(), 0, 0, -1);
        play(1000);

        assertTrue(events.toString(), events.contains("switch failed"));
        assertFalse(events.contains("switched"));
    }
}
