package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.live.hall.LiveTab;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The program's start as a user meets it: the application comes up through its shell, the first
 * start asks for consent to the privacy terms, and the guide's start button opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static StandInServer server;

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
    public void closeTheScreens() {
        LiveTab.close();
    }

    @Test
    public void firstStartAsksConsentThenOpensTheMainScreen() {
        assertNotNull(ImgoApplication.getApplicationLike());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = LiveTab.opened(Robolectric.buildActivity(SplashActivity.class, launch)).setup().get();

        View agree = splash.findViewById(com.cyvenor.live.R.id.tvRightBtn);
        assertNotNull("the privacy notice is up", agree);
        agree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the main tabs are up", main.getSupportFragmentManager().findFragmentByTag("main_fragment"));
    }

    @Test
    public void refusingTheNoticeTwiceLeaves() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = LiveTab.opened(Robolectric.buildActivity(SplashActivity.class, launch)).setup().get();

        splash.findViewById(com.cyvenor.live.R.id.tvLeftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a refusal gets a second chance", splash.isFinishing());
        splash.findViewById(com.cyvenor.live.R.id.tvLeftBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aLaterStartShowsTheBootAdThenTheMainScreen() throws Exception {
        FirstStart.pass();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = LiveTab.opened(Robolectric.buildActivity(SplashActivity.class, launch)).setup().get();
        ViewGroup adContainer = splash.findViewById(R.id.flSplash);

        boolean adShown = false;
        Intent next = null;
        for (int i = 0; i < 150 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            adShown |= adContainer.getChildCount() > 0;
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue("the boot ad was shown", adShown);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
