package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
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
 * The signed-in user's fans from the app's relations link: the fans come from the server with
 * their follow state, and following one back asks the server to follow that user.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFansListActivityTest {

    private StandInServer server;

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
    public void theFansComeFromTheServerAndOneIsFollowedBack() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahrelations?tab=fans")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineFansListActivity.class.getName(), opened.getComponent().getClassName());

        MineFansListActivity fans = LiveTab.opened(Robolectric.buildActivity(MineFansListActivity.class, opened)).setup().get();
        RecyclerView list = fans.findViewById(ResourceIds.IdResources.page_list);
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1600);
        }
        // noah.api.example/user/fans.json: RiverWalker is followed back, Foodie not yet
        TextView followedBack = list.getChildAt(0).findViewById(ResourceIds.IdResources.list_item_follow);
        TextView followBack = list.getChildAt(1).findViewById(ResourceIds.IdResources.list_item_follow);
        assertEquals(fans.getString(ResourceIds.StringResources.noah_already_follow), followedBack.getText().toString());
        assertEquals(fans.getString(ResourceIds.StringResources.noah_follow), followBack.getText().toString());

        followBack.performClick();
        StandInServer.Request sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sent = server.requests().stream().filter(r -> r.path.equals("/user/follow")).findFirst().orElse(null);
        }
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("uid=u2002"));
        assertEquals(fans.getString(ResourceIds.StringResources.noah_already_follow), followBack.getText().toString());
    }
}
