package com.rallerel.imgo.activity;

import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.global.ServerUrls;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The old sign-in screen, as a guest's touch on the comment input of a pushed video opens it: its
 * passport row opens the account sign-in, which sends the account and the password (encrypted with
 * the server's public key) to the sign-in stand-in; signed in, both screens close with the result.
 * The account sign-in's register row registers a new account; the QQ row signs in on QQ's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;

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
        LiveTab.close();
        SharedPreferenceHelper.putBoolean("user_login", false);
        DeviceInfo.clearUserInfo();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    /** The old sign-in screen as a guest's touch on a pushed video's comment input opens it. */
    private LoginActivity openSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 1).putExtra("id", 1001);
        LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class, tap)).create();
        LiveTab.opened(Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity())).setup();
        ActivityController<VideoPlayerActivity> player = LiveTab.opened(Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity())).setup();
        player.get().findViewById(R.id.player_comment_input)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent open = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        return LiveTab.opened(Robolectric.buildActivity(LoginActivity.class, open)).setup().get();
    }

    @Test
    public void thePassportSignsInWithAccountAndPassword() throws Exception {
        LoginActivity signIn = openSignIn();
        signIn.findViewById(R.id.login_ps_layout).performClick();
        Intent passportIntent = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(ImgoLoginActivity.class.getName(), passportIntent.getComponent().getClassName());
        ImgoLoginActivity passport = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class, passportIntent)).setup().get();
        ((EditText) passport.findViewById(R.id.username_input)).setText("viewer1001@example.com");
        ((EditText) passport.findViewById(R.id.password_input)).setText("Passw0rd");
        passport.findViewById(R.id.login_layout).performClick();
        waitFor(passport::isFinishing);

        assertTrue("signed in", DeviceInfo.isLoggedIn());
        assertEquals("Viewer 1001", DeviceInfo.getUserInfo().nickname);
        assertEquals(Activity.RESULT_OK, shadowOf(passport).getResultCode());
        shadowOf(signIn).receiveResult(passportIntent, Activity.RESULT_OK, null);
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void theRegisterRowRegistersANewAccountButNotATakenName() throws Exception {
        LoginActivity signIn = openSignIn();
        signIn.findViewById(R.id.login_ps_layout).performClick();
        Intent passportIntent = shadowOf(signIn).getNextStartedActivityForResult().intent;
        ImgoLoginActivity passport = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class, passportIntent)).setup().get();
        passport.findViewById(R.id.register_text).performClick();
        Intent registerIntent = shadowOf(passport).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), registerIntent.getComponent().getClassName());
        RegisterActivity register = LiveTab.opened(Robolectric.buildActivity(RegisterActivity.class, registerIntent)).setup().get();
        EditText name = register.findViewById(R.id.et_username);
        name.requestFocus();
        shadowOf(register).setCurrentFocus(name);
        name.setText("viewer1001@example.com");
        ((EditText) register.findViewById(R.id.et_password)).setText("N3wcomer");
        ((EditText) register.findViewById(R.id.et_nickname)).setText("Newcomer");
        View wheel = register.findViewById(R.id.progress_wheel);

        register.findViewById(R.id.btn_login).performClick();
        waitFor(() -> wheel.getVisibility() == View.GONE);
        TextView refusal = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("This account name is taken", refusal.getText().toString());
        assertTrue(!register.isFinishing() && !DeviceInfo.isLoggedIn());

        name.setText("newcomer@example.com");
        register.findViewById(R.id.btn_login).performClick();
        waitFor(register::isFinishing);
        assertTrue("signed in", DeviceInfo.isLoggedIn());
        assertEquals("Newcomer", DeviceInfo.getUserInfo().nickname);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        shadowOf(passport).receiveResult(registerIntent, Activity.RESULT_OK, null);
        assertTrue(passport.isFinishing());
        shadowOf(signIn).receiveResult(passportIntent, Activity.RESULT_OK, null);
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void theQqRowOpensQqsPageWhoseTicketSignsIn() throws Exception {
        LoginActivity signIn = openSignIn();
        signIn.findViewById(R.id.img_qq).performClick();
        Intent webIntent = shadowOf(signIn).getNextStartedActivityForResult().intent;
        WebViewLoginActivity web = LiveTab.opened(Robolectric.buildActivity(WebViewLoginActivity.class, webIntent)).setup().get();
        WebView page = web.findViewById(R.id.login_web_view);
        assertEquals(ServerUrls.qqLoginUrl, shadowOf(page).getLastLoadedUrl());

        // signed in at QQ, the page goes on to the service's callback with the account's ticket
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ServerUrls.apiHost + "/user/loginSuccess?ticket=T-13800001234");
        waitFor(web::isFinishing);
        assertTrue("signed in", DeviceInfo.isLoggedIn());
        assertEquals("Viewer 1001", DeviceInfo.getUserInfo().nickname);
        shadowOf(signIn).receiveResult(webIntent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        assertTrue(signIn.isFinishing());
    }
}
