package com.cyvenor.ui.me.setting.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvenor.ui.browser.ImgoOpenActivity;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Account security for a signed-in user, opened by the app's account link: the bound mobile
 * number shows masked, and the user server's answer that a password is set turns the password row
 * into "change password"; signed out, the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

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
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
    }

    @Test
    public void showsTheBoundMobileAndThePasswordState() throws Exception {
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.uuid = "u1";
        user.ticket = "t1";
        user.relate_mobile = "13800001234";
        SessionManager.getInstance().updateUserInfo(user);

        // the app's link to the account page, as a message or web page hands it on
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://account")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountSecurityActivity.class.getName(), opened.getComponent().getClassName());
        AccountSecurityActivity security = LiveTab.opened(Robolectric.buildActivity(AccountSecurityActivity.class, opened)).setup().get();
        AccountSecurityAdapter rows = (AccountSecurityAdapter) ((android.support.v7.widget.RecyclerView)
                security.findViewById(com.rallerel.player.R.id.recyclerView)).getAdapter();
        AccountSecurityItem password = rows.getItem(0);
        AccountSecurityItem mobile = rows.getItem(1);
        assertEquals(security.getString(R.string.account_security_mobile_change), mobile.getTitle());
        assertEquals(StringUtils.getDisplayPhoneNumber("13800001234"), mobile.getSubTitle());

        String changePassword = security.getString(R.string.account_security_modify_password);
        for (int i = 0; i < 200 && !changePassword.equals(password.getTitle()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(changePassword, password.getTitle());
    }

    @Test
    public void signedOutTheScreenCloses() {
        FirstStart.pass();
        AccountSecurityActivity security = LiveTab.opened(Robolectric.buildActivity(AccountSecurityActivity.class)).setup().get();
        assertTrue(security.isFinishing());
    }
}
