package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The old sign-in screen, as a guest's touch on the comment input of a pushed video opens it: its
 * passport row opens the account sign-in, which sends the account and the password (encrypted with
 * the server's public key) to the sign-in stand-in; signed in, both screens close with the result.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;
    private ActivityController<VideoPlayerActivity> player;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        // the sign-in screen ignores a tap within a second of the last one; each test's clock starts anew
        ReflectionHelpers.setStaticField(AppInfoUtil.class, "lastClickTime", 0L);
    }

    @After
    public void signOut() {
        SharedPreferenceHelper.putBoolean("user_login", false);
        DeviceInfo.clearUserInfo();
        if (player != null) {
            player.pause().stop().destroy();
        }
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void thePassportSignsInWithAccountAndPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 1).putExtra("id", 1001);
        Robolectric.buildActivity(NotificationTempActivity.class, tap).create();
        Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        player.get().findViewById(R.id.player_comment_input)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent open = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, open).setup().get();

        signIn.findViewById(R.id.login_ps_layout).performClick();
        Intent passportIntent = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(ImgoLoginActivity.class.getName(), passportIntent.getComponent().getClassName());
        ImgoLoginActivity passport = Robolectric.buildActivity(ImgoLoginActivity.class, passportIntent).setup().get();
        ((EditText) passport.findViewById(R.id.username_input)).setText("viewer1001@example.com");
        ((EditText) passport.findViewById(R.id.password_input)).setText("Passw0rd");
        passport.findViewById(R.id.login_layout).performClick();
        for (int i = 0; i < 500 && !passport.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("signed in", DeviceInfo.isLoggedIn());
        assertEquals("Viewer 1001", DeviceInfo.getUserInfo().nickname);
        assertEquals(Activity.RESULT_OK, shadowOf(passport).getResultCode());
        shadowOf(signIn).receiveResult(passportIntent, Activity.RESULT_OK, null);
        assertTrue(signIn.isFinishing());
    }
}
