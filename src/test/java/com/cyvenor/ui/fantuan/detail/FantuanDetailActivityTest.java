package com.cyvenor.ui.fantuan.detail;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.layOut;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.openFansTab;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.shown;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.text;
import static com.cyvenor.ui.live.hall.LiveTab.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.entity.EmptyEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * A post's page, as the fans tab opens it: a post's text in the square feed opens the post with
 * its comments, and a signed-in user likes it there.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanDetailActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void stopServer() throws Exception {
        LiveTab.close();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aPostsTextOpensThePostWithItsComments() throws Exception {
        RecyclerView list = openFansTab();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.descFrame).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanDetailActivity.class.getName(), started.getComponent().getClassName());

        FantuanDetailActivity post = opened(Robolectric.buildActivity(FantuanDetailActivity.class, started)).setup().get();
        await(() -> shown(post.findViewById(R.id.recyclerView), 3));
        RecyclerView rows = post.findViewById(R.id.recyclerView);
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/v4/comment/getCommentList") && r.toString().contains("subjectId=90001")));
        assertEquals("Rehearsal went well, see you all on Saturday!", text(rows, 0, R.id.tvDesc));
        assertEquals("Can't wait for Saturday!", text(rows, 1, R.id.tvContent));
        assertEquals("Good luck!", text(rows, 2, R.id.tvContent));

        // a like: the count goes up at once and the server is told
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlPraise).performClick();
        layOut(rows);
        assertEquals("49", text(rows, 0, R.id.tvPraise));
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/dynamic/addPraise")));
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/dynamic/addPraise") && r.toString().contains("dynamicId=90001")));
    }

    @Test
    public void aDeleteAnsweredAfterThePostsPageIsClosedDoesNotCrash() throws Exception {
        RecyclerView list = openFansTab();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.descFrame).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<FantuanDetailActivity> page = Robolectric.buildActivity(FantuanDetailActivity.class, started).setup();
        await(() -> shown(page.get().findViewById(R.id.recyclerView), 3));
        LiveTab.awaitQuietNetwork();
        FantuanDetailFragment post = page.get().detailFragment;
        page.pause().stop().destroy();

        // the answer to the post's delete comes once the page is gone
        new FantuanDetailFragment$16(post).success(new EmptyEntity());
    }
}
