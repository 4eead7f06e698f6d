package com.cyvenor.ui.channel.immersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.channel.selected.SelectedFragmentTest;
import com.cyvenor.ui.channel.immersive.view.ImmersiveShareDialog;
import com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPlayTest;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;

import java.lang.reflect.Field;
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
 * The full-screen feed player as a user reaches it: a feed item of the immersive kind (jumpKind
 * 25) opens it, and it asks the server for the feed around the item's video, lists its videos and
 * plays the first.
 */
@RunWith(RobolectricTestRunner.class)
public class ImmersivePlayActivityTest {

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
    public void anImmersiveItemOfTheFeedOpensTheFeedPlayerWithItsVideos() throws Exception {
        openFirstFilm();
    }

    @Test
    public void theFirstFilmOfTheListPlays() throws Exception {
        ImmersiveVideoView video = openFirstFilm();
        // the device hands the laid-out row its picture's surface
        VodPlayerPlayTest.surfaceAppears(video);
        VodPlayerPlayTest.waitFor(video::isPlaying);
        assertTrue("the first film plays", video.isPlaying());
        int start = video.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        int on = video.getCurrentPosition() - start;
        assertTrue("played " + on + " ms", on >= 1900 && on < 3000);
    }

    @Test
    public void moreOfTheFeedIsAskedForOnceTheNetworkIsBack() throws Exception {
        ImmersivePlayActivity page = (ImmersivePlayActivity) openFirstFilm().getContext();
        LiveTab.awaitQuietNetwork();
        shadowOf(Looper.getMainLooper()).idle();
        long before = server.requests().stream().filter(r -> r.path.endsWith("/feed/list")).count();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = network.getActiveNetworkInfo();
        // the end of the list reached offline, then again once the network is back
        shadowOf(network).setActiveNetworkInfo(null);
        new FeedLoadMoreListener(page).onLoadMore();
        shadowOf(network).setActiveNetworkInfo(wifi);
        new FeedLoadMoreListener(page).onLoadMore();
        LiveTab.awaitQuietNetwork();
        long after = server.requests().stream().filter(r -> r.path.endsWith("/feed/list")).count();
        assertTrue("the next page of the feed is asked for", after > before);
    }

    @Test
    public void aShareToQqWithoutTheIdSuffixSharesTheLinkAsItIs() throws Exception {
        FragmentActivity page = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).create().get();
        ImmersiveShareDialog sheet = new ImmersiveShareDialog();
        sheet.activity = page;
        sheet.setNoUuidSuffix(true);
        sheet.contentByType.put(3, new ImmersiveShareDialog.ShareContent("", "Stand-in film 5", "https://m.example/b/1005.html", "A film "));
        sheet.shareToQq();
        shadowOf(Looper.getMainLooper()).idle();
        Field info = MGShare.class.getDeclaredField("shareInfo");
        info.setAccessible(true);
        ShareInfo shared = (ShareInfo) info.get(page.getSupportFragmentManager().findFragmentByTag("share"));
        assertEquals("https://m.example/b/1005.html", shared.url);
    }

    /** Opens the feed player from the home feed's immersive item and returns its first row's player. */
    private ImmersiveVideoView openFirstFilm() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        // "Stand-in film 5": the immersive feed of video 1005
        feed.getChildAt(5).findViewById(R.id.rl_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImmersivePlayActivity.class.getName(), next.getComponent().getClassName());

        ImmersivePlayActivity page = LiveTab.opened(Robolectric.buildActivity(ImmersivePlayActivity.class, next)).setup().get();
        RecyclerView videos = page.findViewById(R.id.rv_immersive);
        for (int i = 0; i < 200 && (videos.getAdapter() == null || videos.getAdapter().getItemCount() < 3); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Stand-in film 5", page.feedItems.get(0).title);
        assertEquals("Stand-in film 15", page.feedItems.get(1).title);
        assertEquals("Stand-in film 25", page.feedItems.get(2).title);
        boolean asked = false;
        for (StandInServer.Request request : server.requests()) {
            asked |= request.path.endsWith("/feed/list") && (request.query + "&" + request.body).contains("videoId=1005");
        }
        assertTrue("the feed of the item's video is asked for", asked);

        // laid out in its window, the first row plays: its container holds the player's view
        OnScreen.assertLaidOut(videos);
        ViewGroup player = videos.getChildAt(0).findViewById(R.id.immersive_item_fl_container);
        ImmersiveVideoView video = null;
        for (int i = 0; i < 100 && video == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
            for (int c = 0; c < player.getChildCount(); c++) {
                if (player.getChildAt(c) instanceof ImmersiveVideoView) {
                    video = (ImmersiveVideoView) player.getChildAt(c);
                }
            }
        }
        OnScreen.assertLaidOut(video);
        return video;
    }
}
