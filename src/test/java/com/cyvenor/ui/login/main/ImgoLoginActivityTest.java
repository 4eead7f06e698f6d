package com.cyvenor.ui.login.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvenor.login.res.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Sign-in by SMS code on the sign-in screen that LoginEntry opens: the number asks the user server
 * for a code, and the typed code signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoLoginActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @After
    public void signOut() {
        SessionManager.getInstance().updateUserInfo(null);
    }

    @Test
    public void signInBySmsCode() throws Exception {
        FirstStart.pass();
        Intent fromLoginEntry = new Intent().putExtra("extra_page_from", 0);
        ImgoLoginActivity login = Robolectric.buildActivity(ImgoLoginActivity.class, fromLoginEntry).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getSupportFragmentManager().findFragmentById(R.id.containerFrame).getView();

        EditText number = page.findViewById(R.id.accountLayout).findViewById(R.id.etContent);
        number.setText("13800001234");
        page.findViewById(R.id.checkMsgLayout).findViewById(R.id.tvCheck).performClick();
        waitFor("GetMobileCode");

        EditText code = page.findViewById(R.id.checkMsgLayout).findViewById(R.id.etContent);
        code.setText("246810");
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        page.findViewById(R.id.btnLogin).performClick();
        for (int i = 0; i < 200 && !SessionManager.isUserLogined(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("signed in", SessionManager.isUserLogined());
        assertEquals("u-1001", SessionManager.getInstance().getUserInfo().uuid);
        String sent = waitFor("MobileCodeLogin").body;
        assertTrue(sent, sent.contains("mobile=13800001234") && sent.contains("mobilecode=246810"));
    }

    private static StandInServer.Request waitFor(String path) throws InterruptedException {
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
