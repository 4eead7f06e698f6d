package com.rallerel.imgo.activity.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.LoginActivity;
import com.rallerel.imgo.activity.NotificationActivity;
import com.rallerel.imgo.activity.NotificationTempActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.util.AppInfoUtil;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * WeChat answers a share or a sign-in by starting the app's wxapi.WXEntryActivity with the answer in
 * the SDK's intent form: a done share thanks the user and closes, a sign-in code (asked for by the old
 * sign-in screen, which a guest's comment on a pushed video opens) is sent to the server, which signs
 * the user in, and a sign-in without a code fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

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
        return LiveTab.opened(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat)).setup().get();
    }

    @Test
    public void aDoneShareThanksTheUserAndCloses() {
        WXEntryActivity entry = openFromWeChat(new SendMessageToWX.Resp());

        assertEquals(entry.getString(R.string.toast_wx_share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aGuestsCommentOnAPushedVideoSignsInWithWeChatsCode() throws Exception {
        // a tapped push opens the old player page; a guest's touch on its comment input opens the old sign-in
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
        ActivityController<LoginActivity> signIn = LiveTab.opened(Robolectric.buildActivity(LoginActivity.class, open)).setup();

        // with WeChat on the device, its button asks WeChat for a code, and WeChat answers with one
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        signIn.get().findViewById(R.id.login_wechat_coin_textview).performClick();
        assertNotEquals(app.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "WX-CODE-31";
        WXEntryActivity entry = openFromWeChat(answer);
        for (int i = 0; i < 500 && !entry.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/wechat/Wechatlogin")
                && r.query != null && r.query.contains("code=WX-CODE-31")));
        assertTrue("signed in", DeviceInfo.isLoggedIn());
        assertEquals("Lantern", DeviceInfo.getUserInfo().nickname);
        assertTrue(entry.isFinishing());
        // back on the sign-in screen, it closes with the sign-in's result
        signIn.pause().resume();
        assertTrue(signIn.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn.get()).getResultCode());
    }

    @Test
    public void aSignInWithoutCodeFailsWithoutAskingTheServer() {
        WXEntryActivity entry = openFromWeChat(new SendAuth.Resp());

        assertEquals(entry.getString(R.string.toast_wx_api_get_auth_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(entry.loggedIn);
    }
}
