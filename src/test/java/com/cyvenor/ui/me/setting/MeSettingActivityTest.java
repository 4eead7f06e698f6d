package com.cyvenor.ui.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.DeviceInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Sign-out from the settings that the Me tab's services open: after a sign-in the settings show the sign-out
 * button; confirming it asks the user server to sign out and ends the app's session.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSettingActivityTest {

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
    public void signOutEndsTheSession() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        MainMeFragmentTest.tapService(MainMeFragmentTest.openMeTab(), "Settings");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeSettingActivity.class.getName(), opened.getComponent().getClassName());

        MeSettingActivity settings = LiveTab.opened(Robolectric.buildActivity(MeSettingActivity.class, opened)).setup().get();
        // its first "other" row, clear cache
        OnScreen.assertLaidOut(((ViewGroup) settings.findViewById(com.rallerel.imgo.R.id.other_setting_container)).getChildAt(0));
        View signOut = settings.findViewById(com.rallerel.imgo.R.id.logout_btn);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.rallerel.imgo.R.id.btnRight).performClick();
        for (int i = 0; i < 200 && !settings.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/user/logout")));
        assertTrue("the settings close once signed out", settings.isFinishing());
        assertFalse(SessionManager.isUserLogined());
        assertFalse(DeviceInfo.isLoggedIn());
    }
}
