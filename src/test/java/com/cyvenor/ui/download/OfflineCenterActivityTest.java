package com.cyvenor.ui.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The offline centre as the Me tab's downloads entry opens it: its two sections are named, and the videos section
 * leads to the downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCenterActivityTest {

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
    public void leave() {
        LiveTab.close();
    }

    @Test
    public void theVideosSectionOpensTheDownloads() throws Exception {
        MainMeFragmentTest.tapService(MainMeFragmentTest.openMeTab(), "Downloads");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfflineCenterActivity.class.getName(), opened.getComponent().getClassName());
        // the sections' icons are Fresco views, which the app's start sets up (ImageLoader.init)
        // (with the area that the click reports read), as the app's start does in its main process
        Fresco.initialize(RuntimeEnvironment.getApplication());
        AreaManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        OfflineCenterActivity center = LiveTab.opened(Robolectric.buildActivity(OfflineCenterActivity.class, opened)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView videos = center.findViewById(R.id.offlineVideo).findViewById(R.id.title);
        TextView books = center.findViewById(R.id.offlineBooks).findViewById(R.id.title);
        assertEquals(center.getString(R.string.offline_video), videos.getText().toString());
        assertEquals(center.getString(R.string.offline_books), books.getText().toString());

        center.findViewById(R.id.offlineVideo).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
    }
}
