package com.cyvenor.ui.fantuan.hot;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.shown;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.text;
import static com.cyvenor.ui.live.hall.LiveTab.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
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
 * A hot search's posts as a user reaches them: the app's link fantuanHotSearch opens the page
 * under the search's title, and it asks the server for that search's posts and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanHotContentActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() throws Exception {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theLinkOpensTheSearchsPostsUnderItsTitle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fantuanHotSearch?searchId=7&title=Finale")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanHotContentActivity.class.getName(), next.getComponent().getClassName());

        FantuanHotContentActivity page = opened(Robolectric.buildActivity(FantuanHotContentActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.fantuan_hot_content_recyclerView);
        await(() -> shown(list, 1));
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/channel/recommend/mid") && r.toString().contains("searchId=7")));
        assertEquals("Finale", ((TextView) page.findViewById(R.id.tvCenter)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("The finale stage was unreal", text(list, 0, R.id.tvDesc));
    }
}
