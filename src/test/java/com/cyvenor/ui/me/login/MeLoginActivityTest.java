package com.cyvenor.ui.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvenor.ui.live.hall.LiveTab;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Sign-in on the older dialog screen that a web page's or the live channel's sign-in opens, through
 * the older user API and checked by the sign-in stand-in's accounts: by SMS code, then the user
 * fetched with the ticket the sign-in answered; by account and a password sent under the server's
 * RSA key, a wrong password refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MeLoginActivityTest {

    private StandInServer server;
    private ActivityController<MeLoginActivity> screen;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void signOutAndStop() {
        LiveTab.close();
        MeLoginUtil.logout();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void signInBySmsCodeSignsTheUserIn() throws Exception {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        MeLoginActivity.showAct(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        screen = LiveTab.opened(Robolectric.buildActivity(MeLoginActivity.class, opened)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the navigation's own account → the account face → its "log in by SMS" switch
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMgtv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtnFrame).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.etAccount)).setText("13800001234");
        phone.findViewById(R.id.tvVerifyCodeSend).performClick();
        waitFor("getMobileCode");
        EditText code = phone.findViewById(R.id.etVerifyCode);
        for (int i = 0; i < 200 && !code.isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        code.setText("246810");
        phone.findViewById(R.id.rightBtnFrame).performClick();

        StandInServer.Request userInfo = waitFor("getUserInfo");
        for (int i = 0; i < 200 && !SessionManager.isUserLogined(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(userInfo.toString().contains("ticket=T-13800001234"));
        assertTrue(SessionManager.isUserLogined());
        assertEquals("Viewer 1001", SessionManager.getInstance().getUserInfo().nickname);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        FirstStart.pass();
        screen = LiveTab.opened(Robolectric.buildActivity(MeLoginActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMgtv).performClick();
        Dialog account = ShadowDialog.getLatestDialog();
        ((EditText) account.findViewById(R.id.etAccount)).setText("viewer1001@example.com");
        EditText password = account.findViewById(R.id.etPassword);

        password.setText("passw0rd");
        account.findViewById(R.id.rightBtnFrame).performClick();
        waitFor("login");
        for (int i = 0; i < 200 && !"Wrong account or password".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.isUserLogined());

        password.setText("Passw0rd");
        account.findViewById(R.id.rightBtnFrame).performClick();
        for (int i = 0; i < 200 && !SessionManager.isUserLogined(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("u-1001", SessionManager.getInstance().getUserInfo().uuid);
    }

    private StandInServer.Request waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (StandInServer.Request request : server.requests()) {
                if (request.path.endsWith("/" + path)) {
                    return request;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no " + path + " request: " + server.requests());
    }
}
