package com.rallerel.imgo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.NotificationActivity;
import com.rallerel.imgo.activity.NotificationTempActivity;
import com.rallerel.imgo.activity.ShareWeiboActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.activity.WeiboLoginActivity;
import com.rallerel.imgo.view.ShareDialog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The old player page's share panel (its details' share icon; the page as a tapped push opens it):
 * Weibo, with the Weibo app on the device and no stored token, goes through the Weibo sign-in screen
 * with the video's title and link; the sign-in (a stand-in that answers "cancelled") ends the screen
 * with its notice. A share object that an earlier page made, the page since closed, starts its
 * screens from the page that shares.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

    private StandInServer server;
    private ActivityController<VideoPlayerActivity> player;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stop() {
        LiveTab.close();
        // the share keeps its Weibo API and share object, made with this test's page, for the process
        ReflectionHelpers.setStaticField(ImgoShare.class, "mWeiboShareAPI", null);
        ReflectionHelpers.setStaticField(ImgoShare.class, "weiboShare", null);
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void withoutATokenTheOldPlayersWeiboShareGoesThroughSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, NotificationTempActivity.class)
                .putExtra("notification_type", 1).putExtra("type", 1).putExtra("id", 1001);
        LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class, tap)).create();
        LiveTab.opened(Robolectric.buildActivity(NotificationActivity.class, shadowOf(app).getNextStartedActivity())).setup();
        player = LiveTab.opened(Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity())).setup();
        // the details' share icon shares once the video's details have come
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof ShareDialog); i++) {
            player.get().findViewById(R.id.iv_share_icon).performClick();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(app.getPackageManager()).installPackage(weibo);

        panel.findViewById(R.string.share_weibo).performClick();

        Intent next = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(WeiboLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Episode 1", next.getStringExtra("title"));
        assertEquals("http://www.tvportal.example/v/1001.html", next.getStringExtra("action"));
        WeiboLoginActivity login = LiveTab.opened(Robolectric.buildActivity(WeiboLoginActivity.class, next)).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(app.getString(R.string.weibosdk_demo_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
    }

    /** A page that keeps the screens it starts. */
    public static class Page extends Activity {
        final List<String> started = new ArrayList<>();

        @Override
        public void startActivity(Intent intent) {
            started.add(intent.getComponent().getClassName());
        }
    }

    @Test
    public void aLaterPagesWeiboShareStartsFromThatPageNotTheClosedFirstOne() {
        ActivityController<Page> first = Robolectric.buildActivity(Page.class).setup();
        WeiboShare share = new WeiboShare(first.get());
        first.pause().stop().destroy();
        Page second = Robolectric.buildActivity(Page.class).setup().get();
        ShareContent content = new ShareContent();
        content.setVideoUrl("http://www.tvportal.example/v/1001.html");

        share.share(second, content);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("weibo-token");
        token.setExpiresTime(System.currentTimeMillis() + 3600_000L);
        ShareAuthStore.saveWeiboAuth(second, token);
        share.share(second, content);

        assertEquals("without a token the sign-in, with one the share screen",
                Arrays.asList(WeiboLoginActivity.class.getName(), ShareWeiboActivity.class.getName()), second.started);
        assertTrue(first.get().started.isEmpty());
    }
}
