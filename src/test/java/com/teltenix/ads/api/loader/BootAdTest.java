package com.teltenix.ads.api.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rallerel.imgo.BaseApplication;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.platform.sdk.AdPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The boot (splash) ad as the splash screen asks for it: the picture from the stand-in ad server
 * counts down and ends, the skip button closes it, and a tap leads to its landing page; each step
 * is tracked on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BootAdTest {

    private StandInServer server;
    private final List<AdsListener.AdsEventType> events = new ArrayList<>();
    private AdWidgetInfoImp jumpInfo;
    private FrameLayout container;

    @Before
    public void showBootAd() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // the boot picture is a Fresco view (see the request to cyvenor-base: ImageLoader.init sets Fresco up)
        Fresco.initialize(RuntimeEnvironment.getApplication());
        AdPlatform.getInstance().start(RuntimeEnvironment.getApplication(), true);
        AdRequest request = new AdRequest().setRequestType(AdLoader.TYPE_BOOT).setContainer(container)
                .setAdsListener(new AdsListener() {
                    @Override
                    public void onAdListener(AdsEventType type, AdWidgetInfoImp info) {
                        events.add(type);
                        if (type == AdsEventType.JUMP_SCHEMA) {
                            jumpInfo = info;
                        }
                    }
                });
        AdLoader loader = AdPlatform.getInstance().createAdLoader(activity, request);
        loader.requestAd(request);
        for (int i = 0; i < 300 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("the boot ad shows in the splash container " + events, 1, container.getChildCount());
    }

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    private boolean tracked(String what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (StandInServer.Request r : new ArrayList<>(server.requests())) {
                if (r.path.endsWith("/track/" + what)) return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void countdownEndsTheAd() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(events.contains(AdsListener.AdsEventType.AD_FINISH));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(events.toString(), events.contains(AdsListener.AdsEventType.AD_FINISH));
        assertTrue(tracked("complete"));
    }

    @Test
    public void skipClosesTheAdBeforeItsEnd() throws Exception {
        container.findViewById(ResourceIds.IdRes2.circleProgressView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(events.toString(), events.contains(AdsListener.AdsEventType.CLOSE_AD));
        assertFalse(events.contains(AdsListener.AdsEventType.AD_FINISH));
        assertTrue(tracked("close"));
    }

    @Test
    public void tapLeadsToTheLandingPage() throws Exception {
        View layout = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains(AdsListener.AdsEventType.JUMP_SCHEMA));
        assertEquals("http://ad-landing.example/boot.html", jumpInfo.getClickUrl());
        assertTrue(tracked("click"));
    }
}
