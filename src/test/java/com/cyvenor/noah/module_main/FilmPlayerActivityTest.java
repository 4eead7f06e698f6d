package com.cyvenor.noah.module_main;

import static com.cyvenor.ui.live.hall.LiveTab.opened;
import static com.cyvenor.ui.player.VodPlayerPlayTest.surfaceAppears;
import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.res.R;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * A film's clip in the short-video player, opened from the app's short-video link: its page shows the film's button, which opens the
 * film's player (FilmPlayerActivity) for the clip, and the player shows the film's details and
 * plays the film (on Wi-Fi: on mobile data it asks first).
 */
@RunWith(RobolectricTestRunner.class)
// the player keeps a film's play address for the whole run: the test that sees it asked for runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FilmPlayerActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() throws Exception {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aFilmsClipOpensTheFilmsPageWhichPlaysTheFilm() throws Exception {
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahvideo?vid=sv2001"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<VideosActivity> page = opened(Robolectric.buildActivity(VideosActivity.class, opened)).setup();
        // noah.api.example/video/list/vid@vid=sv2001.json: a clip of a film (priType 2)
        View film = null;
        for (long end = System.currentTimeMillis() + 10_000; film == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            film = page.get().findViewById(R.id.film_bt);
        }
        film.performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilmPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("sv2001", player.getStringExtra("vid"));

        ActivityController<FilmPlayerActivity> filmPage = opened(Robolectric.buildActivity(FilmPlayerActivity.class, player)).setup();
        // noah.api.example/film/detail.json: the film's head shows "category · title"
        TextView title = null;
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && (title == null || title.getText().length() == 0); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            title = filmPage.get().findViewById(R.id.tv_film_detail_title);
        }
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/film/detail") && r.query.contains("vid=sv2001")));
        assertEquals("Drama · The lighthouse keeper", title.getText().toString());
        assertTrue(title.isShown());

        // the detail's current episode plays in the page's player, its address asked for the stream
        ViewGroup content = filmPage.get().findViewById(R.id.fl_film_play_content);
        ComcPlayVideoView video = (ComcPlayVideoView) content.getChildAt(0);
        surfaceAppears(video);
        waitFor(video::isPlaying);
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/video/playurl") && r.query.contains("vid=sv2001")));
        assertTrue("the film plays", video.isPlaying());
    }

    @Test
    public void theFilmPausedByATapStaysPausedWhenThePageComesBack() throws Exception {
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<FilmPlayerActivity> filmPage = opened(Robolectric.buildActivity(FilmPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FilmPlayerActivity.class).putExtra("vid", "sv2001"))).setup();
        ViewGroup content = filmPage.get().findViewById(R.id.fl_film_play_content);
        waitFor(() -> content.getChildCount() > 0);
        ComcPlayVideoView video = (ComcPlayVideoView) content.getChildAt(0);
        surfaceAppears(video);
        waitFor(video::isPlaying);
        assertTrue("the film plays", video.isPlaying());

        // a tap on the picture pauses it (the tap waits 300 ms for a second tap, a like)
        video.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse("the tap pauses the film", video.isPlaying());
        filmPage.pause().resume();
        waitFor(video::isPlaying);
        assertFalse("the film stays paused", video.isPlaying());
    }
}
