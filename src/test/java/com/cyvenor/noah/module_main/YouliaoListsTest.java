package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyvenor.ui.player.VodPlayerPlayTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The youliao lists: a tag's link opens the hot list under its title with the server's videos; the
 * follow page's "more" opens the follow lists with their two tabs over the pager.
 */
@RunWith(RobolectricTestRunner.class)
public class YouliaoListsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aTagsLinkOpensTheHotListUnderItsTitle() throws Exception {
        Intent next = open("imgotv://noahlist?tagId=t1&title=Runs");
        assertEquals(MangoListActivity.class.getName(), next.getComponent().getClassName());
        MangoListActivity page = LiveTab.opened(Robolectric.buildActivity(MangoListActivity.class, next)).setup().get();
        TextView title = page.findViewById(R.id.actionbar_title);
        assertEquals("Runs", title.getText().toString());
        OnScreen.assertLaidOut(title);
        // noah.api.example/feed/mango.json
        View root = page.getWindow().getDecorView();
        LiveTab.await(() -> texts(root).contains("Morning run by the river"));
        assertTrue(texts(root).toString(), texts(root).contains("Morning run by the river"));
    }

    @Test
    public void theFollowPagesMoreOpensTheFollowLists() throws Exception {
        SignIn.bySmsCode(server);
        Intent next = open("imgotv://noahrelations");
        FollowActivity follow = LiveTab.opened(Robolectric.buildActivity(FollowActivity.class, next)).setup().get();
        LiveTab.await(() -> follow.findViewById(R.id.tv_follow_user_more) != null);
        follow.findViewById(R.id.tv_follow_user_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineFollowListActivity.class.getName(), next.getComponent().getClassName());
        MineFollowListActivity page = LiveTab.opened(Robolectric.buildActivity(MineFollowListActivity.class, next)).setup().get();
        OnScreen.assertLaidOut(page.findViewById(R.id.tv_mine_follow_tab_recommend));
        OnScreen.assertLaidOut(page.findViewById(R.id.tv_mine_follow_tab_follow));
        OnScreen.assertLaidOut(page.findViewById(R.id.vp_mine_follow_pager));
    }

    private static Intent open(String link) {
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
