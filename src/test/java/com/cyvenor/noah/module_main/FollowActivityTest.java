package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyvenor.ui.player.VodPlayerPlayTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.cyvenor.noah.module_main.Page.follow.YLFollowFragment;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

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
 * The signed-in user's follow page from the app's relations link: the followed users head the page
 * and their videos are listed below.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    private StandInServer server;
    private ActivityController<FollowActivity> page;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theFollowedUsersAndTheirVideosComeFromTheServer() throws Exception {
        View root = openFollowPage();
        assertTrue(texts(root).toString(), texts(root).contains("RiverWalker"));
        assertTrue(texts(root).toString(), texts(root).contains("Bridges at dusk"));
    }

    @Test
    public void theFollowedUsersMoreListsTheUsersFollowed() throws Exception {
        Intent more = LiveTab.tap(openFollowPage().findViewById(R.id.tv_follow_user_more));
        assertEquals(MineFollowListActivity.class.getName(), more.getComponent().getClassName());
        View root = LiveTab.opened(Robolectric.buildActivity(MineFollowListActivity.class, more)).setup()
                .get().getWindow().getDecorView();
        root.findViewById(R.id.tv_mine_follow_tab_follow).performClick();
        // follow-api.example/yl/follow/following.json
        LiveTab.await(() -> texts(root).contains("Harbour Films"));
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("RiverWalker", "Harbour Films")));
    }

    @Test
    public void aRestoredFollowPageKeepsOneVideoList() throws Exception {
        openFollowPage();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YLFollowFragment).count());
    }

    @Test
    public void theUsersFollowedListOutlivesARestore() throws Exception {
        Intent more = LiveTab.tap(openFollowPage().findViewById(R.id.tv_follow_user_more));
        ActivityController<MineFollowListActivity> list = LiveTab.opened(Robolectric.buildActivity(MineFollowListActivity.class, more)).setup();
        list.get().findViewById(R.id.tv_mine_follow_tab_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.recreate();
        View root = list.get().getWindow().getDecorView();
        LiveTab.await(() -> texts(root).contains("Harbour Films"));
        assertTrue(texts(root).toString(), texts(root).contains("Harbour Films"));
    }

    private View openFollowPage() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahrelations")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), opened.getComponent().getClassName());

        page = LiveTab.opened(Robolectric.buildActivity(FollowActivity.class, opened)).setup();
        View root = page.get().getWindow().getDecorView();
        for (int i = 0; i < 200 && !texts(root).contains("Bridges at dusk"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        return root;
    }
}
