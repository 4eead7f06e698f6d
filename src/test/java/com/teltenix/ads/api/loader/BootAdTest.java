package com.teltenix.ads.api.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.cyvenor.ui.player.VodPlayerPlayTest.surfaceAppears;
import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.ui.ad.AdHotSplashActivity;
import com.cyvenor.ui.base.SplashAdManager;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SplashActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.teltenix.ResourceIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.StandInServer;

/**
 * The boot (splash) ad of a later start: the skip button closes it before its end and the main
 * screen opens, a tap opens the main screen with the ad's landing page over it; each step is
 * tracked on the server. Back in the app after half a minute away, the hot splash plays the boot
 * video ad that was fetched when the user left, counting down, until the user skips it; closed
 * before its video shows, it reports no error.
 */
@RunWith(RobolectricTestRunner.class)
public class BootAdTest {

    private StandInServer server;
    private ActivityController<SplashActivity> splash;
    private ViewGroup container;
    private ActivityController<MainActivity> main;
    private ActivityController<AdHotSplashActivity> hotSplash;

    @Before
    public void startWithTheBootAd() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        splash = LiveTab.opened(Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))).setup();
        container = splash.get().findViewById(R.id.flSplash);
        for (int i = 0; i < 300 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("the boot ad shows in the splash container", 1, container.getChildCount());
    }

    @After
    public void stop() {
        LiveTab.close();
        SplashAdManager.hotSplashAd = null;
        System.clearProperty("imgo.server");
        server.stop();
    }

    private boolean tracked(String what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (StandInServer.Request r : new ArrayList<>(server.requests())) {
                if ((r.path + "?" + r.query).contains("/track/" + what)) return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void skipClosesTheAdBeforeItsEnd() throws Exception {
        container.findViewById(ResourceIds.IdRes2.circleProgressView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tracked("close"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse("the ad did not count on to its end",
                server.requests().stream().anyMatch(r -> r.path.endsWith("/track/complete")));
    }

    @Test
    public void tapLeadsToTheLandingPage() throws Exception {
        View layout = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the main screen opens, and the ad's landing page over it (the last started)
        Intent landing = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://ad-landing.example/boot.html", landing.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tracked("click"));
    }

    @Test
    public void aReturnAfterHalfAMinutePlaysTheBootVideoAdUntilItIsSkipped() throws Exception {
        returnAfterHalfAMinute();
        surfaceAppears(hotSplash.get().getWindow().getDecorView());
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/firstQuartile")));
        assertTrue("its video is loaded", server.requests().stream().anyMatch(r -> r.path.endsWith("/res/preroll.m3u8")));
        assertTrue("the video plays", tracked("impression?ad=bootv1"));
        assertTrue("its countdown runs", tracked("firstQuartile?ad=bootv1"));

        hotSplash.get().findViewById(ResourceIds.IdRes2.circleProgressView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hotSplash.get().isFinishing());
        assertTrue(tracked("close?ad=bootv1"));
    }

    @Test
    public void theHotSplashClosedBeforeItsVideoShowsReportsNoError() throws Exception {
        returnAfterHalfAMinute();
        // the hot splash closes before the video's first frame; its 5 s deadline passes after
        hotSplash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse("no error is tracked for the closed ad", tracked("error?ad=bootv1"));
    }

    @Test
    public void theHotSplashAdFetchedOnLeavingCarriesTheLinksReportChannel() throws Exception {
        // the app was opened from a link that named its report channel
        ReportParamsManager.getInstance().setRdc("rdc1");
        ReportParamsManager.getInstance().setRch("rch1");
        returnAfterHalfAMinute();
        assertTrue("the hot splash's ad request names the channel", server.requests().stream().anyMatch(r ->
                r.path.endsWith("/json/app/boot") && r.query.contains("type=cache")
                        && r.query.contains("rdc=rdc1") && r.query.contains("rch=rch1")));
    }

    /** The user skips the boot ad, leaves the app for half a minute and returns: the hot splash opens. */
    private void returnAfterHalfAMinute() throws Exception {
        container.findViewById(ResourceIds.IdRes2.circleProgressView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity())).setup();
        // the user leaves the app (the system puts its process in the background) for half a minute
        ActivityManager system = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(system).setProcesses(Collections.singletonList(process));
        main.pause().stop();
        waitFor(() -> SplashAdManager.hotSplashAd != null && !SplashAdManager.hotSplashAd.isRequesting());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        main.restart().resume();

        Intent next = shadowOf(main.get()).getNextStartedActivity();
        while (next != null && !AdHotSplashActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main.get()).getNextStartedActivity();
        }
        hotSplash = LiveTab.opened(Robolectric.buildActivity(AdHotSplashActivity.class, next)).setup();
    }
}
