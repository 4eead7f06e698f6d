package com.cyvenor.ui.personalhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.personalhomepage.fragment.DynamicFragment;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.router.MGRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.time.Duration;

import standin.server.StandInServer;

/**
 * The user's own home page, as the Me tab opens it (the /mgtv/PersonalHomePageActivity route with
 * the signed-in user's uuid): the page asks for that user's posts and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageActivityTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.ticket = "T-5";
        user.uuid = "u5001";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() {
        LiveTab.close();
        SessionManager.getInstance().clear();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void myPageListsMyPosts() throws Exception {
        Activity me = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        new MGRouter.Builder().create("/mgtv/PersonalHomePageActivity")
                .withString("KEY_UUID", SessionManager.getInstance().getUserInfo().uuid).build().open(me);
        Intent route = shadowOf(me).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), route.getComponent().getClassName());

        PersonalHomePageActivity page = LiveTab.opened(Robolectric.buildActivity(PersonalHomePageActivity.class, route)).setup().get();
        Fragment posts = page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = posts.getView().findViewById(R.id.rvIndex);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);

        StandInServer.Request timeline = server.requests().stream().filter(r -> r.path.equals("/v2/user/feed/timeline")).findFirst().get();
        assertTrue(timeline.query, timeline.query.contains("artistId=u5001"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, posts.getView().findViewById(R.id.llEmpty).getVisibility());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDesc);
        assertTrue(first.getText().toString(), first.getText().toString().contains("Rehearsal went well"));
    }

    @Test
    public void theExposureReportNamesTheLastVisiblePostToo() throws Exception {
        Activity me = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        new MGRouter.Builder().create("/mgtv/PersonalHomePageActivity")
                .withString("KEY_UUID", SessionManager.getInstance().getUserInfo().uuid).build().open(me);
        Intent route = shadowOf(me).getNextStartedActivity();
        PersonalHomePageActivity page = LiveTab.opened(Robolectric.buildActivity(PersonalHomePageActivity.class, route)).setup().get();
        DynamicFragment posts = (DynamicFragment) page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = posts.getView().findViewById(R.id.rvIndex);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);

        // Both posts are on screen, so one exposure report names both, the last one included.
        posts.sendShowEvent(2);
        String exposure = null;
        for (int i = 0; i < 200 && exposure == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (StandInServer.Request report : server.reports()) {
                String sent = URLDecoder.decode(URLDecoder.decode(report.toString(), "UTF-8"), "UTF-8");
                if (sent.contains("feedId=90001")) {
                    exposure = sent;
                }
            }
        }
        assertNotNull("the posts' exposure is reported: " + server.reports(), exposure);
        assertTrue(exposure, exposure.contains("feedId=90003"));
    }
}
