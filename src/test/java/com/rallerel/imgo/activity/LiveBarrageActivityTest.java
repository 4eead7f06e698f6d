package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.h5.JsSecurityChecker;
import com.rallerel.imgo.h5.jsbridge.JsSdkConfig;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.view.ImgoWebView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The old live page with bullet comments, opened as its play(...) opens it (nothing in the app
 * does): it asks for the live's sources, plays the address that the source's CDN answer gives
 * and shows how many watch.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBarrageActivityTest {

    private StandInServer server;
    private ActivityController<LiveBarrageActivity> page;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        JsSecurityChecker.setWhiteListHosts(null);
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    /** Opens the page as LiveBarrageActivity.play(...) does, from another page. */
    private LiveBarrageActivity open(int activityId) {
        FirstStart.pass();
        Activity caller = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        LiveBarrageActivity.play(caller, activityId, false, null);
        page = LiveTab.opened(Robolectric.buildActivity(LiveBarrageActivity.class, shadowOf(caller).getNextStartedActivity())).setup();
        return page.get();
    }

    @Test
    public void theLivePlaysItsCdnAddressAndShowsTheViewers() throws Exception {
        ImgoPlayer player = open(5001).findViewById(R.id.player);
        TextView viewers = page.get().findViewById(R.id.txtOnlineNum);

        for (int i = 0; i < 300 && (player.getVideoPath() == null || !viewers.getText().toString().startsWith("1234")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://live-cdn.example/live/cam-51.m3u8", player.getVideoPath());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/activity/getSourceById") && r.query.contains("actId=5001")));
        assertTrue(viewers.getText().toString(), viewers.getText().toString().startsWith("1234"));
    }

    @Test
    public void aMembersLiveShowsTheServersOfferAndDoesNotPlay() throws Exception {
        LiveBarrageActivity live = open(5002);
        TextView offer = live.findViewById(R.id.tvVipDesc);
        for (int i = 0; i < 300 && offer.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("This live is for members", offer.getText().toString());
        assertEquals("Join the members", ((TextView) live.findViewById(R.id.btnVip)).getText().toString());
        assertNull(((ImgoPlayer) live.findViewById(R.id.player)).getVideoPath());
    }

    @Test
    public void aRefusalWithoutDataShowsTheServersMessage() throws Exception {
        LiveBarrageActivity live = open(5003);
        TextView offer = live.findViewById(R.id.tvVipDesc);
        for (int i = 0; i < 300 && offer.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("This live has ended", offer.getText().toString());
        assertNull(((ImgoPlayer) live.findViewById(R.id.player)).getVideoPath());
    }

    /** The page's web view with a signed-in user, showing the page at url as a link leads there. */
    private ImgoWebView webPageAt(String url) {
        UserData.UserInfo user = new UserData.UserInfo();
        user.uid = "42";
        user.nickname = "Ann";
        user.ticket = "T-123";
        DeviceInfo.setUserInfo(user);
        ImgoWebView web = open(5001).findViewById(R.id.hudong_webview);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    private static ImgoWebView.JsOperation bridge(ImgoWebView web) {
        return (ImgoWebView.JsOperation) shadowOf(web).getJavascriptInterface("client");
    }

    @Test
    public void anOutsidePageAskingForTheUserGetsTheNameButNotTheTicket() {
        ImgoWebView web = webPageAt("http://outside.example/page.html");
        bridge(web).getUserInfo("gotUser");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:gotUser(") && js.contains("Ann"));
        assertFalse(js, js.contains("T-123"));
    }

    @Test
    public void anOutsidePageAskingForTheDeviceGetsNoTicket() {
        ImgoWebView web = webPageAt("http://outside.example/page.html");
        bridge(web).getDeviceInfo("gotDevice");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:gotDevice(") && js.contains("android"));
        assertFalse(js, js.contains("T-123"));
    }

    @Test
    public void anOutsidePagesLoginCallbackGetsTheNameButNotTheTicket() {
        ImgoWebView web = webPageAt("http://outside.example/page.html");
        bridge(web).login("loggedIn");
        web.onActivityResult(ImgoWebView.REQUEST_LOGIN, Activity.RESULT_OK, null);
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:loggedIn(") && js.contains("Ann"));
        assertFalse(js, js.contains("T-123"));
    }

    @Test
    public void anOutsidePageReloadedAfterItsLoginGetsNoTicketInItsAddress() {
        ImgoWebView web = webPageAt("http://outside.example/page.html?ticket=&x=1");
        bridge(web).login();
        web.onActivityResult(ImgoWebView.REQUEST_LOGIN, Activity.RESULT_OK, null);
        assertEquals("http://outside.example/page.html?ticket=&x=1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anOutsidePageCannotWriteTheClipboardButTheAppsOwnPageCan() {
        ImgoWebView web = webPageAt("http://outside.example/page.html");
        ClipboardManager clipboard = (ClipboardManager) web.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        bridge(web).sendToClipboard(new String[]{"from%20outside"});
        assertFalse(clipboard.hasPrimaryClip());

        JsSdkConfig config = new JsSdkConfig();
        config.whitelist = Collections.singletonList("m.imgo.example");
        JsSecurityChecker.setWhiteListHosts(config);
        web.loadUrl("http://m.imgo.example/live/vote.html");
        shadowOf(Looper.getMainLooper()).idle();
        bridge(web).sendToClipboard(new String[]{"from%20the%20app"});
        assertEquals("from the app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
