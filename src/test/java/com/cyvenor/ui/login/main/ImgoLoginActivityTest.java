package com.cyvenor.ui.login.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvenor.login.res.R;
import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.login.entity.RelateMobileResponse;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Sign-in on the screen that LoginEntry opens from the Me tab's avatar, checked by the sign-in
 * stand-in's accounts: the number asks the user server for a code, a wrong code is refused and the
 * right one signs the user in; by account and password, a wrong password is refused with the
 * service's message and the right one signs in. The get-code button comes back when the service no
 * longer asks for the slider, and a user already signed in is not asked again. A rebound or newly
 * bound account is then asked for with the sign-in's ticket.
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
    public void signOut() throws ReflectiveOperationException {
        // the screens' last answers land in this test, not in the next one's start; then they close
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        SignIn.forgetTheCountdown();
    }

    /** A guest taps the Me tab's avatar: LoginEntry's route opens the sign-in screen. */
    private static Intent fromTheMeTab() throws InterruptedException {
        MainMeFragmentTest.tapCard(MainMeFragmentTest.openMeTab(), 0, com.rallerel.imgo.activity.R.id.ivAvator);
        Intent fromLoginEntry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImgoLoginActivity.class.getName(), fromLoginEntry.getComponent().getClassName());
        return fromLoginEntry;
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneSignsIn() throws Exception {
        ImgoLoginActivity login = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class, fromTheMeTab())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getSupportFragmentManager().findFragmentById(R.id.containerFrame).getView();

        EditText number = page.findViewById(R.id.accountLayout).findViewById(R.id.etContent);
        OnScreen.assertLaidOut(number);
        number.setText("13800001234");
        page.findViewById(R.id.checkMsgLayout).findViewById(R.id.tvCheck).performClick();
        waitFor("GetMobileCode");
        // the code request's own toast comes first, so that it can't hide the login's answer
        idleUntil(() -> ShadowToast.showedToast("Code sent by SMS"));

        EditText code = page.findViewById(R.id.checkMsgLayout).findViewById(R.id.etContent);
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        code.setText("135790");
        page.findViewById(R.id.btnLogin).performClick();
        waitFor("MobileCodeLogin");
        idleUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.isUserLogined());

        code.setText("246810");
        page.findViewById(R.id.btnLogin).performClick();
        for (int i = 0; i < 200 && !SessionManager.isUserLogined(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue("signed in", SessionManager.isUserLogined());
        assertEquals("u-1001", SessionManager.getInstance().getUserInfo().uuid);
        String sent = server.requests().stream().filter(r -> r.path.endsWith("/MobileCodeLogin"))
                .reduce((first, second) -> second).get().body;
        assertTrue(sent, sent.contains("mobile=13800001234") && sent.contains("mobilecode=246810"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        ImgoLoginActivity login = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class, fromTheMeTab())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // "other ways" on the code page: the last one is account and password
        RecyclerView modes = login.findViewById(R.id.loginModeLayout).findViewById(R.id.recyclerView);
        modes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 1080, 200);
        modes.getChildAt(modes.getChildCount() - 1).findViewById(R.id.ivImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getSupportFragmentManager().findFragmentById(R.id.containerFrame).getView();
        ((EditText) page.findViewById(R.id.accountLayout).findViewById(R.id.etContent)).setText("viewer1001@example.com");
        EditText password = page.findViewById(R.id.passwordLayout).findViewById(R.id.etContent);
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);

        password.setText("passw0rd");
        page.findViewById(R.id.btnLogin).performClick();
        waitFor("Login");
        idleUntil(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.isUserLogined());

        password.setText("Passw0rd");
        page.findViewById(R.id.btnLogin).performClick();
        for (int i = 0; i < 200 && !SessionManager.isUserLogined(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("u-1001", SessionManager.getInstance().getUserInfo().uuid);
    }

    @Test
    public void theGetCodeButtonComesBackWhenTheSliderIsNoLongerAsked() throws Exception {
        ImgoLoginActivity login = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class, fromTheMeTab())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getSupportFragmentManager().findFragmentById(R.id.containerFrame).getView();
        View getCode = page.findViewById(R.id.checkMsgLayout).findViewById(R.id.tvCheck);

        // the sign-in service asks for the slider first, then no longer does
        login.showCaptcha(true);
        assertEquals(View.INVISIBLE, getCode.getVisibility());
        login.showCaptcha(false);
        assertEquals(View.GONE, page.findViewById(R.id.captchaCheckLayout).getVisibility());
        assertEquals(View.VISIBLE, getCode.getVisibility());
    }

    @Test
    public void aSignedInUserIsNotAskedToSignInAgain() throws Exception {
        MainMeFragmentTest.openMeTab();
        UserInfo user = new UserInfo();
        user.uuid = "u-1001";
        user.nickname = "Viewer 1001";
        user.ticket = "T-1001";
        LoginUtil.login(user);
        int before = server.requests().size();

        ImgoLoginActivity login = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class,
                new Intent().putExtra("extra_page_from", 0))).setup().get();
        LiveTab.awaitQuietNetwork();

        // the screen closes at once, without starting a sign-in
        assertTrue(login.isFinishing());
        List<StandInServer.Request> asked = server.requests().subList(before, server.requests().size());
        assertTrue(asked.toString(), asked.stream().noneMatch(r -> r.path.endsWith("/GetSmsAreaCode")));
    }

    /** A rebound account is asked for with the sign-in's ticket, and the number typed stays. */
    @Test
    public void aRebindAsksForTheAccountWithItsTicket() throws Exception {
        FirstStart.pass();
        ImgoLoginActivity login = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class,
                new Intent().putExtra("extra_page_from", 0))).setup().get();
        LiveTab.awaitQuietNetwork();
        ImgoLoginDataProvider provider = login.getPresenter().getDataProvider();
        provider.setMobile("13800001234");
        provider.setBindingToken("T-13800001234");
        int before = server.requests().size();

        new RebindCallback(login.getPresenter(), provider).success(null);
        LiveTab.awaitQuietNetwork();

        List<StandInServer.Request> asked = server.requests().subList(before, server.requests().size());
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.path.endsWith("/GetUserInfo") && r.toString().contains("ticket=T-13800001234")));
        assertEquals("13800001234", provider.getMobile());
    }

    /** A newly bound account is asked for with the sign-in's ticket too, and the number typed stays. */
    @Test
    public void aBindingAsksForTheAccountWithItsTicket() throws Exception {
        FirstStart.pass();
        ImgoLoginActivity login = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class,
                new Intent().putExtra("extra_page_from", 0))).setup().get();
        LiveTab.awaitQuietNetwork();
        ImgoLoginDataProvider provider = login.getPresenter().getDataProvider();
        provider.setMobile("13800001234");
        provider.setBindingToken("T-13800001234");
        RelateMobileResponse bound = new RelateMobileResponse();
        bound.data = bound.new DataBean();
        int before = server.requests().size();

        new BindingCallback(login.getPresenter(), provider, "13800001234", "86", "1234").success(bound);
        LiveTab.awaitQuietNetwork();

        List<StandInServer.Request> asked = server.requests().subList(before, server.requests().size());
        assertTrue(asked.toString(), asked.stream().anyMatch(r -> r.path.endsWith("/GetUserInfo") && r.toString().contains("ticket=T-13800001234")));
        assertEquals("13800001234", provider.getMobile());
    }

    /** Runs the main looper until the condition holds, for up to ten seconds (answers come on other threads). */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
