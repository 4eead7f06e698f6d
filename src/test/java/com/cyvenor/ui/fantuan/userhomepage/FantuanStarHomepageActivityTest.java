package com.cyvenor.ui.fantuan.userhomepage;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.layOut;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.openFansTab;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A group's page, as the fans tab opens it: a post's group name in the square feed opens the
 * group's page with the group's name and its posts.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanStarHomepageActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aPostsGroupNameOpensTheGroupPage() throws Exception {
        RecyclerView list = openFansTab();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llGroup).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanStarHomepageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5001", started.getStringExtra("KEY_UUID"));

        FantuanStarHomepageActivity group = Robolectric.buildActivity(FantuanStarHomepageActivity.class, started).setup().get();
        TextView name = group.findViewById(R.id.tv_user_info_name);
        RecyclerView posts = null;
        for (int i = 0; i < 500 && (posts == null || posts.getAdapter() == null || posts.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            posts = group.findViewById(R.id.rvIndex);
        }
        assertEquals("Star Lin", name.getText().toString());
        StandInServer.Request timeline = server.requests().stream().filter(r -> r.path.equals("/v3/fantuan/timeline")).findFirst().get();
        assertTrue(timeline.toString(), timeline.toString().contains("fantuanId=5001"));
        layOut(posts);
        assertEquals("Who is coming to the fan meeting next week?", text(posts, 1, R.id.tvDesc));
    }
}
