package com.cyvenor.ui.me.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.channel.selected.ChannelManageActivityTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A subject page: the subject's entries come from the channel server, and an entry that has a web
 * page opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSubjectActivityTest {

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
    public void theSubjectsEntriesShowAndOpenTheirPage() throws Exception {
        FirstStart.pass();
        Activity caller = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        assertTrue(MeSubjectActivity.launchSubject(caller, 7, "Summer"));
        Intent launch = shadowOf(caller).getNextStartedActivity();
        MeSubjectActivity subject = LiveTab.opened(Robolectric.buildActivity(MeSubjectActivity.class, launch)).setup().get();

        RecyclerView list = subject.findViewById(com.rallerel.player.R.id.recyclerView);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        ChannelManageActivityTest.layOut(list);
        list.getChildAt(0).performClick();
        Intent web = shadowOf(subject).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }
}
