package com.rallerel.imgo.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.login.MeLoginCache;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The main screen's start checks a stored ticket with the server (/mobile/checkTicketState): a
 * ticket the server reports expired (state 0) is dropped with the stored login, so the next start
 * comes up signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTicketStateCallbackTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.ticket = "T-EXPIRED";
        user.uuid = "u6001";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() {
        LiveTab.close();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void anExpiredTicketDropsTheStoredLogin() throws Exception {
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        for (int i = 0; i < 100 && MeLoginCache.create() != null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/mobile/checkTicketState")
                && String.valueOf(r.query).contains("ticket=T-EXPIRED")));
        assertNull("the next start restores no user", MeLoginCache.create());
        main.finish();
    }
}
