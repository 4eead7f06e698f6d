package com.cyvenor.live.ijkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The star show's player: a source is opened with its play parameters, the live screen's ijk
 * listeners hear the start of preparing and the prepared player, a start asked early plays once
 * prepared; an artist's live cannot be sought while a video on demand seeks, and a failed source
 * reaches the error listener.
 */
@RunWith(RobolectricTestRunner.class)
public class IjkVideoViewTest {

    @Test
    public void liveAndVodSourcesPlayThroughTheIjkListeners() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put("ap", "1");
        String live = "http://live.example/star/1001.m3u8";
        String vod = "http://vod.example/dynamic/7.mp4";
        String broken = "http://vod.example/none.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(live), params), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(vod), params), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, Uri.parse(broken), params), new java.io.IOException("gone"));

        final List<String> events = new ArrayList<>();
        IjkVideoView view = new IjkVideoView(context);
        view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onStartPreparedAsync(IMediaPlayer mp) {
                events.add("preparing " + mp.getDataSource());
            }

            @Override
            public void onPrepared(IMediaPlayer mp) {
                events.add("prepared");
            }
        });
        view.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                events.add("error " + what);
                return true;
            }
        });

        view.setVideoPath(live, params, IjkVideoView.VideoType.art);
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[preparing " + live + ", prepared]", events.toString());
        assertTrue(view.isPlaying());
        assertFalse(view.canPause());
        view.seekTo(5000);
        assertEquals(0, view.getCurrentPosition());

        events.clear();
        view.setVideoPath(vod, params, IjkVideoView.VideoType.vod);
        view.seekTo(30000);
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[preparing " + vod + ", prepared]", events.toString());
        assertTrue(view.isPlaying());
        assertEquals(30000, view.getCurrentPosition());
        assertEquals(60000, view.getDuration());
        view.pause();
        assertFalse(view.isPlaying());

        events.clear();
        view.setVideoPath(broken, params, IjkVideoView.VideoType.vod);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error " + IMediaPlayer.MEDIA_ERROR_IO + "]", events.toString());
        assertFalse(view.isPlaying());
        view.release();
    }
}
