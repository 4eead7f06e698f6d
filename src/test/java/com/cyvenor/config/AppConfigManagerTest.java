package com.cyvenor.config;

import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.activity.FirstStart;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The app's config (mobile/getConfig): the player page asks for it as it starts, and asks again
 * only once the interval that the config itself gives (3600 s) has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {

    private StandInServer server;
    private ActivityController<VodPlayerPageActivity> page;
    /** The process's config timer as the test found it (earlier tests' pages may have set it). */
    private long lastConfigTime;
    private long configIntervalMs;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        lastConfigTime = ReflectionHelpers.getStaticField(AppConfigManager.class, "lastConfigTime");
        configIntervalMs = ReflectionHelpers.getStaticField(AppConfigManager.class, "configIntervalMs");
        // a process that has not asked yet
        ReflectionHelpers.setStaticField(AppConfigManager.class, "lastConfigTime", 0L);
        ReflectionHelpers.setStaticField(AppConfigManager.class, "requesting", false);
    }

    @After
    public void leave() {
        LiveTab.close();
        ReflectionHelpers.setStaticField(AppConfigManager.class, "lastConfigTime", lastConfigTime);
        ReflectionHelpers.setStaticField(AppConfigManager.class, "configIntervalMs", configIntervalMs);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void thePlayerPageAsksForTheConfigAgainOnlyAfterItsInterval() throws Exception {
        FirstStart.pass();
        onWifi();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://player?videoId=v100&plId=p1&clipId=c1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = LiveTab.opened(Robolectric.buildActivity(VodPlayerPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
        waitFor(() -> ReflectionHelpers.<Long>getStaticField(AppConfigManager.class, "lastConfigTime") > 0);
        assertEquals("asked as the page starts", 1, asked());

        // the user leaves the app and comes back within the hour
        page.pause().stop().restart().resume();
        settle(20);
        assertEquals(1, asked());

        // an hour on (the code reads the system's clock, which the test cannot move)
        long last = ReflectionHelpers.getStaticField(AppConfigManager.class, "lastConfigTime");
        ReflectionHelpers.setStaticField(AppConfigManager.class, "lastConfigTime", last - 3_600_000L);
        page.pause().stop().restart().resume();
        waitFor(() -> asked() > 1);
        assertEquals(2, asked());
    }

    @Test
    public void aSecondStartWhileTheConfigIsOnItsWayAsksNoMore() throws Exception {
        FirstStart.pass();
        onWifi();
        // two player pages start one after the other (each asks in onStart) before the answer is in
        AppConfigManager.fetchConfigs();
        AppConfigManager.fetchConfigs();
        waitFor(() -> ReflectionHelpers.<Long>getStaticField(AppConfigManager.class, "lastConfigTime") > 0);
        settle(10);
        assertEquals(1, asked());
    }

    private static void onWifi() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Lets the main looper run for the given rounds of 100 ms, with the app's threads between. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private long asked() {
        return server.requests().stream().filter(r -> r.path.equals("/mobile/getConfig")).count();
    }
}
