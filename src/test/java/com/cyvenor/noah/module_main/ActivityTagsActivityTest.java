package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.module_main.ui.ranking.RankingUpperActivity;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.ui.browser.ImgoOpenActivity;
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
 * A challenge (activity) page, opened from the app's activity link: its name and videos
 * come from the server, a video opens the activity's player list at it, and the ranking entry
 * opens the activity's ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTagsActivityTest {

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
    public void theChallengesVideosOpenItsPlayerListAndItsRanking() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://activity?aid=801")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityTagsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityTagsActivity page = LiveTab.opened(Robolectric.buildActivity(ActivityTagsActivity.class, opened)).setup().get();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        TextView title = page.findViewById(R.id.collection_title);
        for (int i = 0; i < 200 && (grid.getChildCount() < 3 || title.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 2400);
        }
        // noah.api.example/activity/info.json and videos.json: the header, then two videos
        assertEquals("Summer travel challenge", title.getText().toString());
        View second = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("The Li river by boat", ((TextView) second.findViewById(ResourceIds.id.title)).getText().toString());

        second.performClick();
        Intent videos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(5, videos.getIntExtra("type", 0));
        assertEquals("801", videos.getStringExtra("id"));
        assertEquals(1, videos.getIntExtra("position", -1));

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(ResourceIds.IdResources.ranking_list).performClick();
        Intent ranking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RankingUpperActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("77", ranking.getStringExtra("rankID"));
    }
}
