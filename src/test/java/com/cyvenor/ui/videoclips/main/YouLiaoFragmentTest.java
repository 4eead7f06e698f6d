package com.cyvenor.ui.videoclips.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.module_main.ui.mango.MangoListView;
import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.module_main.adapter.mango.MangoListAdapter;
import com.cyvenor.noah.module_main.adapter.mango.MangoListHolder;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The short-video tab as a user opens it from the main screen: its feed page lists the videos
 * of the server's feed, the first of them plays in place, and a swipe up plays the second.
 */
@RunWith(RobolectricTestRunner.class)
public class YouLiaoFragmentTest {

    private static StandInServer server;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @After
    public void leave() {
        LiveTab.close();
    }

    @Test
    public void theFeedComesFromTheServerAndASwipeUpPlaysTheNextVideo() throws Exception {
        FirstStart.pass();
        this.main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        MainActivity main = this.main.get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment tabs = main.getMainFragment();
        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(MainFragment.TAB_SHORT_VIDEO).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getCurrentFragment() instanceof YouLiaoFragment);

        MangoListView feed = null;
        ComcPlayVideoView player = null;
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline && (player == null || !playing(feed, 0))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            feed = find(main.getWindow().getDecorView(), MangoListView.class);
            if (player == null && feed != null && (player = find(feed, ComcPlayVideoView.class)) != null) {
                surfaceAppears(player);
            }
        }
        // noah.api.example/feed/mango.json: sv1001 first
        assertEquals("sv1001", ((MangoListAdapter) feed.getAdapter()).getItems().get(0).getVid());
        assertTrue("the first video plays", playing(feed, 0));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/video/file/sv1001.m3u8")));

        // a finger drags the feed up by one row, slowly, and lifts
        View first = feed.getLayoutManager().findViewByPosition(0);
        int[] at = new int[2];
        feed.getLocationInWindow(at);
        float x = at[0] + feed.getWidth() / 2f, from = at[1] + feed.getHeight() - 10;
        for (int step = 0; step <= 20; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent touch = MotionEvent.obtain(0, step * 100L, action, x, from - first.getHeight() * Math.min(step, 19) / 19f, 0);
            main.getWindow().getDecorView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        ComcPlayVideoView next = null;
        deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline && (next == null || !playing(feed, 1))) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // the player moves into the second row, where it gets the row's surface
            View row = feed.getLayoutManager().findViewByPosition(1);
            if (next == null && row != null && (next = find(row, ComcPlayVideoView.class)) != null) {
                surfaceAppears(next);
            }
        }
        assertTrue("the second video plays", playing(feed, 1));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/video/playurl") && r.query.contains("vid=sv1002")));
    }

    @Test
    public void theRankingButtonOpensTheRankingPage() {
        FirstStart.pass();
        this.main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        MainActivity main = this.main.get();
        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(MainFragment.TAB_SHORT_VIDEO).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.ivNoahRankList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://rank.example/uptop/#/tzuopin?isHideNavBar=1&isFullScreen=1", web.getStringExtra("url"));
    }

    private static boolean playing(MangoListView feed, int position) {
        View row = feed.getLayoutManager() == null ? null : feed.getLayoutManager().findViewByPosition(position);
        return row != null && ((MangoListHolder) feed.getChildViewHolder(row)).isPlaying();
    }

    /** The device hands the picture's surface to the player's render view once it is laid out. */
    private static void surfaceAppears(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        } else if (view instanceof SurfaceView) {
            ShadowSurfaceView shadow = shadowOf((SurfaceView) view);
            ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
                final Surface surface = new Surface(new SurfaceTexture(0));

                @Override
                public Surface getSurface() {
                    return surface;
                }
            };
            for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
                holder.addCallback(callback);
            }
            ReflectionHelpers.setField(shadow, "fakeSurfaceHolder", holder);
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 0, 720, 1280);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceAppears(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
