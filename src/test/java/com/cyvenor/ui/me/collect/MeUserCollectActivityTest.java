package com.cyvenor.ui.me.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.personalcenter.main.me.MainMeFragment;
import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.channel.selected.ChannelManageActivityTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.VodPlayerPlayTest;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.UserVideoCollectUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * Favourites from the Me tab's favourites card. A guest's favourite kept on the phone is sent to
 * the server for its details and listed on the first tab, a tapped row plays the video, and a row
 * picked in edit mode is deleted from the list and the phone. A signed-in user's favourite is added
 * on the server from the player page's favourite button, listed from the server and removed there.
 */
@RunWith(RobolectricTestRunner.class)
public class MeUserCollectActivityTest {

    private static StandInServer server;
    private volatile boolean clockRuns;
    private Thread clock;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @After
    public void tearDown() throws InterruptedException {
        LiveTab.close();
        clockRuns = false;
        if (clock != null) {
            clock.join();
        }
        UserVideoCollectUtil.removeLocalAllCollects(RuntimeEnvironment.getApplication());
        SessionManager.getInstance().clear();
    }

    @Test
    public void theMeTabsFavouritesListAGuestsFavouritePlayAndDeleteIt() throws Exception {
        MainMeFragment me = MainMeFragmentTest.openMeTab();
        // favourited here before as a guest: the phone keeps the series' pid and vid
        CacheManager.getManager(RuntimeEnvironment.getApplication())
                .cacheVideoCollect(new VideoCollect(null, "501", "2026-12-01 10:00:00", 4, 2, "4301"));
        // the collect card, third in the module list
        MainMeFragmentTest.tapCard(me, 2, R.id.titleArea);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeUserCollectActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MeUserCollectActivity> controller = openFavourites(next);
        MeUserCollectActivity favourites = controller.get();
        // mobile.api.example/v1/collect/tabs.json: series and videos
        assertEquals(2, ((ViewPager) favourites.findViewById(R.id.vpPager)).getAdapter().getCount());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/collect/localList") && r.toString().contains("4301")));
        MeCollectContentFragment series = favourites.contentFragment;
        View row = firstRow(series);
        assertEquals("Favourite series 501", ((TextView) row.findViewById(com.cyvenor.live.R.id.tvTitle)).getText().toString());
        // the tab's empty text stays with its hidden empty view
        assertTrue(!series.tvDesc.isShown());

        row.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VodPlayerPageActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("4301", play.getStringExtra("videoid"));
        assertEquals("501", play.getStringExtra("plid"));

        // edit, pick the row and delete it: the guest's favourite is gone from the list and the phone
        favourites.mTitleBar.getComponentView((byte) 4).performClick();
        row.performClick();
        favourites.mBtmRightTv.performClick();
        assertEquals(0, series.getContentAdapter().getItemCount());
        assertTrue(CacheManager.getManager(RuntimeEnvironment.getApplication()).getCachedVideoCollectList().isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void aGuestsSignInAndTheEditBarsButtonsLieInTheWindow() throws Exception {
        FirstStart.pass();
        CacheManager.getManager(RuntimeEnvironment.getApplication())
                .cacheVideoCollect(new VideoCollect(null, "501", "2026-12-01 10:00:00", 4, 2, "4301"));
        ActivityController<MeUserCollectActivity> controller = openFavourites(
                new Intent(RuntimeEnvironment.getApplication(), MeUserCollectActivity.class));
        MeUserCollectActivity favourites = controller.get();
        // a guest with a favourite on the phone: the sign-in row, and Edit's bar with its two buttons, lie in the window
        favourites.mTitleBar.getComponentView((byte) 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View window = favourites.getWindow().getDecorView();
        for (TextView shown : new TextView[]{favourites.tvTitleClickable, favourites.mBtmLeftTv, favourites.mBtmRightTv}) {
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(shown.getText() + " at " + at[1] + " of " + window.getHeight(), shown.isShown() && shown.getHeight() > 1
                    && at[0] >= 0 && at[1] >= 0 && at[0] + shown.getWidth() <= window.getWidth() && at[1] + shown.getHeight() <= window.getHeight());
        }
        assertEquals("Sign in Select all Delete", favourites.tvTitleClickable.getText() + " " + favourites.mBtmLeftTv.getText()
                + " " + favourites.mBtmRightTv.getText());
        controller.pause().stop().destroy();
    }

    @Test
    public void editAgainWhileTheBarSlidesOutKeepsTheBar() throws Exception {
        FirstStart.pass();
        CacheManager.getManager(RuntimeEnvironment.getApplication())
                .cacheVideoCollect(new VideoCollect(null, "501", "2026-12-01 10:00:00", 4, 2, "4301"));
        ActivityController<MeUserCollectActivity> controller = openFavourites(
                new Intent(RuntimeEnvironment.getApplication(), MeUserCollectActivity.class));
        MeUserCollectActivity favourites = controller.get();
        favourites.mTitleBar.getComponentView((byte) 4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cancel starts the bar's slide-out; Edit comes before it ends
        favourites.mTitleBar.getComponentView((byte) 3).performClick();
        favourites.mTitleBar.getComponentView((byte) 4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, favourites.mBtmLayout.getVisibility());
        controller.pause().stop().destroy();
    }

    /** Opens the favourites page as the card's intent asks and waits for the first tab's rows. */
    private ActivityController<MeUserCollectActivity> openFavourites(Intent intent) throws InterruptedException {
        // The pull-down's scroller re-posts itself until its time is up; the paused looper's clock
        // stands still while it runs tasks, so the clock is moved on, as frames would, meanwhile.
        clockRuns = true;
        clock = new Thread(() -> {
            while (clockRuns) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        clock.setDaemon(true);
        clock.start();
        ActivityController<MeUserCollectActivity> controller = Robolectric.buildActivity(MeUserCollectActivity.class, intent).setup();
        MeUserCollectActivity favourites = controller.get();
        for (int i = 0; i < 200 && (favourites.contentFragment == null || favourites.contentFragment.getContentAdapter() == null
                || favourites.contentFragment.getContentAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /** The first row of the page's first tab, laid out. */
    private static View firstRow(MeCollectContentFragment tab) {
        ChannelManageActivityTest.layOut(tab.mRecyclerView);
        return tab.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aSignedInUsersFavouriteFromThePlayerIsListedAndRemoved() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        // the player page from its link, on Wi-Fi, for an episode not among the favourites (v1/collect/search);
        // its details come once the episode plays
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("imgotv://player?videoId=v101&plId=p1&clipId=c1"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<VodPlayerPageActivity> player = Robolectric.buildActivity(VodPlayerPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        VodPlayerPlayTest.waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/vod/sd")));
        VodPlayerPlayTest.surfaceAppears(player.get().getWindow().getDecorView());
        VodPlayerPlayTest.waitFor(() -> player.get().findViewById(R.id.ivAddFavorite) != null);

        View favourite = player.get().findViewById(R.id.ivAddFavorite);
        favourite.performClick();
        VodPlayerPlayTest.waitFor(favourite::isSelected);
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.path.equals("/v1/collect/add")
                && r.toString().contains("plId=p1") && r.toString().contains("vid=v100") && r.toString().contains("ticket=T-13800001234")));
        player.pause().stop().destroy();

        // the Me tab's favourites list the server's favourites of the account
        MainMeFragment me = MainMeFragmentTest.openMeTab();
        MainMeFragmentTest.tapCard(me, 2, R.id.titleArea);
        ActivityController<MeUserCollectActivity> controller = openFavourites(
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MeUserCollectActivity favourites = controller.get();
        // mobile.api.example/v1/collect/list.json
        MeCollectContentFragment series = favourites.contentFragment;
        View row = firstRow(series);
        assertEquals("Stand-in Show", ((TextView) row.findViewById(com.cyvenor.live.R.id.tvTitle)).getText().toString());

        // edit, pick the row and delete it: the server is asked to remove it, and the list empties
        favourites.mTitleBar.getComponentView((byte) 4).performClick();
        row.performClick();
        favourites.mBtmRightTv.performClick();
        VodPlayerPlayTest.waitFor(() -> series.getContentAdapter().getItemCount() == 0);
        assertEquals(0, series.getContentAdapter().getItemCount());
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.path.equals("/v1/collect/remove")
                && r.toString().contains("plId=p1") && r.toString().contains("vid=v100")));
        controller.pause().stop().destroy();
    }
}
