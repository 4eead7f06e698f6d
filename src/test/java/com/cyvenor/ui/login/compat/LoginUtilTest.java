package com.cyvenor.ui.login.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.widget.CommonAlertDialog;

import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * A session that the sign-in service no longer knows: when the user comes back to the app, its
 * ticket check is refused, the app says so with the service's message and signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @After
    public void signOut() {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() throws Exception {
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.uuid = "u-2002";
        user.nickname = "Viewer 2002";
        user.ticket = "T-expired";
        LoginUtil.login(user);
        ActivityController<MainActivity> main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the user leaves the app (the system puts its process in the background) and comes back
        ActivityManager system = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(system).setProcesses(Collections.singletonList(process));
        main.pause().stop();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        main.restart().resume();
        Dialog asked = null;
        for (int i = 0; i < 200 && asked == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            asked = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof CommonAlertDialog && d.isShowing()).findFirst().orElse(null);
        }
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/CheckTicket")));
        // the sign-in service's message; its OK signs out and opens the sign-in screen
        assertEquals("Your sign-in has expired, please sign in again",
                ((TextView) asked.findViewById(R.id.tvContent)).getText().toString());
        asked.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SessionManager.isUserLogined());
    }
}
