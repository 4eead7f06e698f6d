package com.cyvenor.noah.module_main.ui.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.module_main.VideosActivity;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.resources.R;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The most popular creators of an activity, opened as the activity page's ranking entry opens
 * them: the ranking and its title come from the server, and supporting a creator opens that
 * creator's videos in the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingUpperActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theRankingComesFromTheServerAndSupportOpensTheCreatorsVideos() throws Exception {
        FirstStart.pass();
        MediumApi.openRankingList("77");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RankingUpperActivity ranking = LiveTab.opened(Robolectric.buildActivity(RankingUpperActivity.class, opened)).setup().get();
        RecyclerView creators = null;
        for (int i = 0; i < 200 && (creators == null || creators.getChildCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            creators = ranking.findViewById(R.id.recycler_list);
            if (creators != null) {
                creators.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                creators.layout(0, 0, 1080, 1600);
            }
        }
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/rank/population") && (r.query + "&" + r.body).contains("rankId=77")));
        // noah.api.example/rank/population.json
        assertEquals("Summer travel challenge", ((TextView) ranking.findViewById(R.id.tv_main_title)).getText().toString());
        assertEquals("Foodie", ((TextView) creators.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());

        creators.getChildAt(1).findViewById(R.id.action_bt).performClick();
        Intent videos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("801", videos.getStringExtra("aid"));
        assertEquals("u2002", videos.getStringExtra("uuid"));
    }
}
