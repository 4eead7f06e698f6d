package com.cyvenor.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvenor.ui.age.AgeModeWarnActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.mpdt.chesslogin.ChessLoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The proxy that follows each page's steps: a page that comes to the front while a partner game's
 * login is pending answers the partner with the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityProxyImplTest {

    @Before
    public void signIn() {
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        user.nickname = "Player";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() {
        ChessLoginManager.sChessLogin = false;
        ChessLoginManager.sChessState = -1;
        SessionManager.getInstance().clear();
    }

    @Test
    public void aPendingPartnerLoginIsAnsweredToThePartnerApp() {
        ChessLoginManager.sChessLogin = true;
        ChessLoginManager.sAppKey = "k42";
        ChessLoginManager.sPackage = "com.partner.chess";
        ChessLoginManager.sChessState = 1;

        Robolectric.buildActivity(AgeModeWarnActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent answer = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getData() != null && "imgtvk42".equals(next.getData().getScheme())) answer = next;
        }
        assertNotNull("the partner is answered", answer);
        assertEquals("com.partner.chess", answer.getPackage());
    }
}
