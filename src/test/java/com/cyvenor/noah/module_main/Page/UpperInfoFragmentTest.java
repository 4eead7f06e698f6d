package com.cyvenor.noah.module_main.Page;

import static com.cyvenor.ui.player.VodPlayerPlayTest.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvenor.noah.module_main.UserActivity;
import com.cyvenor.noah.youliao.R;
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

/** A user's page (UserActivity): following the user from it. */
@RunWith(RobolectricTestRunner.class)
public class UpperInfoFragmentTest {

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
    public void aFollowTappedWhileSignedOutIsSentOnceSignedIn() throws Exception {
        FirstStart.pass();
        View root = LiveTab.opened(Robolectric.buildActivity(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uuid", "u2001")))
                .setup().get().getWindow().getDecorView();
        // noah.api.example/user/info.json
        LiveTab.await(() -> texts(root).contains("RiverWalker"));
        root.findViewById(R.id.personal_unfollow_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SignIn.bySmsCode(server);
        LiveTab.await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/user/follow")));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/user/follow") && r.query.contains("uid=u2001")));
    }
}
