package com.cyvenor.ui.me.follow.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import standin.server.StandInServer;

/**
 * My follows: the followed accounts come from the server, a pull-down asks for them again, and a
 * row's button unfollows its account (the row stays, to follow again).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest {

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
    public void theFollowsShowAndOneIsUnfollowed() throws Exception {
        FirstStart.pass();
        // not made visible: the pull-to-refresh's scroll animation would repost itself forever on a
        // clock that stands still between idles
        MyFollowActivity follows = LiveTab.opened(Robolectric.buildActivity(MyFollowActivity.class)).create().start().resume().get();
        RecyclerView list = follows.findViewById(com.rallerel.player.R.id.recyclerView);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        MyFollowItem star = ((MyFollowAdapter) list.getAdapter()).findItemByUid("a1");
        assertTrue(star.isFollowed());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_my_follow_action).performClick();
        for (int i = 0; i < 200 && star.isFollowed(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(star.isFollowed());
        assertEquals(1199, star.getFans());
    }

    @Test
    public void aPullDownLoadsTheFollowsAgain() throws Exception {
        FirstStart.pass();
        MyFollowActivity follows = LiveTab.opened(Robolectric.buildActivity(MyFollowActivity.class)).create().start().resume().get();
        RecyclerView list = follows.findViewById(com.rallerel.player.R.id.recyclerView);
        LiveTab.await(() -> list.getAdapter().getItemCount() > 0);
        LiveTab.awaitQuietNetwork();
        long loads = server.requests().stream().filter(r -> r.path.equals("/fantuan/myFollows")).count();

        CusPtrFrameLayout pull = follows.findViewById(R.id.ptrFrameLayout);
        pull.autoRefresh(true);
        LiveTab.await(() -> server.requests().stream().filter(r -> r.path.equals("/fantuan/myFollows")).count() > loads);
        LiveTab.awaitQuietNetwork();
        shadowOf(Looper.getMainLooper()).idle();

        List<StandInServer.Request> asked = server.requests().stream().filter(r -> r.path.equals("/fantuan/myFollows")).collect(Collectors.toList());
        assertEquals(loads + 1, asked.size());
        assertTrue(asked.get(asked.size() - 1).toString(), asked.get(asked.size() - 1).toString().contains("page=1"));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
