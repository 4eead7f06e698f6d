package com.rallerel.imgo.activity.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * WeChat answers a share or a sign-in by starting the app's wxapi.WXEntryActivity with the answer in
 * the SDK's intent form: a done share thanks the user and closes, a sign-in code is sent to the
 * server, which signs the user in, and a sign-in without a code fails at once.
 * The served opensdk's classes (class version 51) carry no stack map frames, which the JVM's
 * verifier needs; Robolectric's instrumentation of their package writes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WXEntryActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void signOut() {
        SharedPreferenceHelper.putBoolean("user_login", false);
        DeviceInfo.clearUserInfo();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    /** WeChat (package com.tencent.mm) sends its answer through the SDK's channel to the app's wxapi entry. */
    private WXEntryActivity openFromWeChat(BaseResp answer) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = extras;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
    }

    @Test
    public void aDoneShareThanksTheUserAndCloses() {
        WXEntryActivity entry = openFromWeChat(new SendMessageToWX.Resp());

        assertEquals(entry.getString(R.string.toast_wx_share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aSignInCodeSignsTheUserIn() throws Exception {
        SendAuth.Resp signIn = new SendAuth.Resp();
        signIn.code = "WX-CODE-31";
        WXEntryActivity entry = openFromWeChat(signIn);
        for (int i = 0; i < 500 && !entry.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/wechat/Wechatlogin")
                && r.query != null && r.query.contains("code=WX-CODE-31")));
        assertTrue("signed in", DeviceInfo.isLoggedIn());
        assertEquals("Lantern", DeviceInfo.getUserInfo().nickname);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aSignInWithoutCodeFailsWithoutAskingTheServer() {
        WXEntryActivity entry = openFromWeChat(new SendAuth.Resp());

        assertEquals(entry.getString(R.string.toast_wx_api_get_auth_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(entry.loggedIn);
    }
}
