package com.cyvenor.ui.me.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.personalcenter.main.me.MainMeFragment;
import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.VideoCollect;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * A guest's favourites from the Me tab's favourites card: the favourite kept on the phone is sent
 * to the server for its details and listed on the first tab, a tapped row plays the video, and a
 * row picked in edit mode is deleted from the list and the phone.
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
        clockRuns = false;
        if (clock != null) {
            clock.join();
        }
        UserVideoCollectUtil.removeLocalAllCollects(RuntimeEnvironment.getApplication());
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
        ActivityController<MeUserCollectActivity> controller = Robolectric.buildActivity(MeUserCollectActivity.class, next).setup();
        MeUserCollectActivity favourites = controller.get();
        for (int i = 0; i < 200 && (favourites.contentFragment == null || favourites.contentFragment.getContentAdapter() == null
                || favourites.contentFragment.getContentAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // mobile.api.example/v1/collect/tabs.json: series and videos
        assertEquals(2, ((ViewPager) favourites.findViewById(R.id.vpPager)).getAdapter().getCount());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/collect/localList") && r.toString().contains("4301")));
        MeCollectContentFragment series = favourites.contentFragment;
        series.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        series.mRecyclerView.layout(0, 0, 480, 800);
        View row = series.mRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Favourite series 501", ((TextView) row.findViewById(com.cyvenor.live.R.id.tvTitle)).getText().toString());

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
}
