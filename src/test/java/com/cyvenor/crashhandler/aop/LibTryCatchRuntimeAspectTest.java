package com.cyvenor.crashhandler.aop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.VodPlayerPlayTest;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.player.view.ImgoPlayerView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
 * The try/catch advice woven around the player's handlers: in a release channel, a handler that
 * throws on the server's answer is caught and reported to the error log, and the page goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class LibTryCatchRuntimeAspectTest {

    private StandInServer server;
    private ActivityController<VodPlayerPageActivity> page;
    private String channel;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        channel = ReflectionHelpers.getStaticField(AppBaseInfoUtil.class, "sChannel");
    }

    @After
    public void leave() {
        LiveTab.close();
        AppBaseInfoUtil.setChannel(channel);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aPlayerHandlerThatThrowsOnTheSourceIsReportedAndTheEpisodePlaysOn() throws Exception {
        FirstStart.pass();
        // a released package's channel (the packer writes it into the package; the test's package
        // has none, and the start takes the developers' channel "debug", where the advice rethrows)
        AppBaseInfoUtil.setChannel("umeng");
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the episode's source lists an empty jump point: the controls' handler of the source throws on it
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://player?videoId=v109&plId=p1&clipId=c1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = LiveTab.opened(Robolectric.buildActivity(VodPlayerPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
        ImgoPlayerView player = page.get().playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> errorLog() != null);
        VodPlayerPlayTest.surfaceAppears(page.get().getWindow().getDecorView());
        waitFor(player::isPlaying);

        String report = errorLog();
        assertNotNull("the error reaches the error log: " + server.reports(), report);
        assertTrue(report, report.contains("java.lang.NullPointerException") && report.contains("ControlLayer.handleMsg"));
        assertTrue("the episode plays on", player.isPlaying());
    }

    /** The caught error that the error log was sent (its stack), decoded; null before one was. */
    private String errorLog() {
        for (StandInServer.Request report : server.reports()) {
            if (report.host.equals("apperr.report.example") && report.body.contains("stack=")) {
                return URLDecoder.decode(report.body, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
