package com.rallerel.imgo.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.NotificationActivity;
import com.rallerel.imgo.activity.NotificationTempActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.history.HistoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The older screens' database beside the running app's: after the start has opened the app's
 * database (MGDBManager), a guest's favourite from the old player page (opened by a tapped push)
 * is kept and shows when the page opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoApplicationTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        forgetTheDatabases();
        // as the start's initGreenDaoDb does, in this test's files
        MGDBManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void forgetTheDatabases() {
        ReflectionHelpers.setStaticField(MGDBManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ImgoApplication.class, "daoMaster", null);
        ReflectionHelpers.setStaticField(ImgoApplication.class, "daoSession", null);
    }

    @After
    public void stopServer() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
        forgetTheDatabases();
    }

    /** Taps a push that plays video 1001 and waits for the page's favourite button to show. */
    private static View openFavouriteButtonFromAPush() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 1).putExtra("id", 1001);
        Robolectric.buildActivity(NotificationTempActivity.class, tap).create();
        LiveTab.opened(Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity())).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        VideoPlayerActivity player = LiveTab.opened(Robolectric.buildActivity(VideoPlayerActivity.class, intent)).setup().get();
        View favourite = player.findViewById(R.id.iv_favorite_icon);
        // the button shows before the video's details come; a tap acts once they are bound
        for (int i = 0; i < 300 && (favourite == null || !favourite.isShown() || !detailsBound(player)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            favourite = player.findViewById(R.id.iv_favorite_icon);
        }
        return favourite;
    }

    private static boolean detailsBound(VideoPlayerActivity player) {
        TextView name = player.findViewById(R.id.tv_video_name);
        return name != null && "The Series".contentEquals(name.getText()); // the stand-in's collection
    }

    @Test
    public void aGuestsFavouriteFromTheOldPlayerIsKept() throws Exception {
        FirstStart.pass();

        View favourite = openFavouriteButtonFromAPush();
        assertTrue(favourite.isShown());
        favourite.performClick();

        assertTrue("the page opened again shows the favourite", openFavouriteButtonFromAPush().isSelected());
        assertEquals(1001, HistoryManager.getFavorites().get(0).videoId);
    }
}
