package com.rallerel.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.common.breakpoint.BreakPoint;
import com.rallerel.common.controller.SimplePlayerControlPanel;
import com.rallerel.common.player.PlayerUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The old player on the system's media player (the playback setting that picks neither the
 * ArcSoft nor the Imgo engine): a video plays from its start to its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemPlayerTest {

    @Test
    public void videoPlaysToItsEnd() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://media.example/vod/episode1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerUtil.setPlaybackRate(0);

        ImgoPlayer player = new ImgoPlayer(app);
        player.startPlayer("episode 1", url, url, "v1", true);
        player.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPrepared());
        assertTrue(player.isPlaying());
        assertEquals(60000, player.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(player.isPlaying());
        assertTrue(player.isCompletion());
    }

    @Test
    public void eachOfTwoPlayersKeepsItsOwnVideosPosition() {
        Application app = RuntimeEnvironment.getApplication();
        String url1 = "http://media.example/vod/episode1.mp4";
        String url2 = "http://media.example/vod/episode2.mp4";
        for (String url : new String[]{url1, url2}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        PlayerUtil.setPlaybackRate(0);
        PlayerUtil.setEnabled(true);

        ImgoPlayer first = new ImgoPlayer(app);
        first.startPlayer("episode 1", url1, url1, "v1", true);
        first.play();
        shadowOf(Looper.getMainLooper()).idle();
        ImgoPlayer second = new ImgoPlayer(app);
        second.startPlayer("episode 2", url2, url2, "v2", true);
        second.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // each player keeps its video's position as it changes the path (another quality)
        second.changeVideoPath(url2);
        shadowOf(Looper.getMainLooper()).idle();
        first.changeVideoPath(url1);

        BreakPoint saved = PlayerUtil.loadBreakPoint(PlayerUtil.createDao(app), "v1");
        assertNotNull(saved);
        assertTrue(saved.getPos() >= 10000);
        PlayerUtil.setEnabled(false);
    }

    @Test
    public void aSlideAcrossThePlayerTellsHowFarItMovesTheProgress() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://media.example/vod/episode1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerUtil.setPlaybackRate(0);

        ImgoPlayer player = new ImgoPlayer(app);
        player.setControlPanel(new SimplePlayerControlPanel(app, new FrameLayout(app)));
        player.setProgressSlideGesture(true);
        final List<Integer> changes = new ArrayList<>();
        player.setOnProgressChangeListener(new ImgoPlayer.OnProgressChangeListener() {
            @Override
            public void onChangeStart(boolean isGesture) {
            }

            @Override
            public void onChangeEnd(boolean userSeek) {
            }

            @Override
            public void onChanging(boolean userSeek, int percent) {
                changes.add(percent);
            }
        });
        player.startPlayer("episode 1", url, url, "v1", true);
        player.play();
        shadowOf(Looper.getMainLooper()).idle();
        player.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        player.layout(0, 0, 1000, 600);

        // a finger slides right across the player: 200 px more of a 1000 px player, at the
        // default sensitivity of 0.1, moves the progress by 2 percent
        long down = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 300, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 500, 300, 0));
        assertEquals(Integer.valueOf(2), changes.get(changes.size() - 1));
    }
}
