package com.cyvenor.ui.player.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.channel.selected.ChannelManageActivityTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * A guest's watch history from the Me tab's history entry: what was played here is sent to the
 * history server for its details, listed, and a tapped record plays on from where it stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordActivityTest {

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
    public void theMeTabsHistoryListsWhatWasPlayedAndPlaysItOn() throws Exception {
        MainMeFragmentTest.tapService(MainMeFragmentTest.openMeTab(), "History");
        PlayRecordDBHelper.update(new PlayRecordEntityDB(null, 4201, 301, 0, 0, 0, "Episode 1", 1, 90, 1800,
                System.currentTimeMillis()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayRecordActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<PlayRecordActivity> controller = LiveTab.opened(Robolectric.buildActivity(PlayRecordActivity.class, next)).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sent = server.requests().stream().filter(r -> r.path.endsWith("/getHistoryInfo"))
                .findFirst().orElseThrow(AssertionError::new).body;
        assertTrue(sent, sent.contains("4201"));
        OnScreen.assertLaidOut(list);
        ChannelManageActivityTest.layOut(list);
        // the filter row, the record, the guest's "sign in for more"
        View record = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Video 4201, watched 1:30", ((TextView) ((ViewGroup) record).getChildAt(1)).getText().toString());

        record.performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("4201", play.getStringExtra("videoid"));
        assertEquals("301", play.getStringExtra("clipid"));
        assertEquals(90000, play.getIntExtra("play_millis", 0));
    }
}
