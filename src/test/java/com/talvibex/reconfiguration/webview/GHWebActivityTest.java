package com.talvibex.reconfiguration.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallerel.imgo.h5.JsSecurityChecker;
import com.rallerel.imgo.h5.jsbridge.JsSdkConfig;
import com.talvibex.account.GHMghyUtils;
import com.talvibex.account.GHUserInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What a page in the game hall's web page gets through its bridge: a page of the app's own hosts
 * (the configured JS SDK hosts) gets the signed-in user whole and opens a game's page; a page of
 * another site, reached through a link, gets the user's name without the ticket and ids, and
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GHWebActivityTest {

    private ActivityController<GHWebActivity> controller;

    @Before
    public void signIn() {
        GHUserInfo user = new GHUserInfo();
        user.setUuid("u-42");
        user.setTicket("T-SECRET");
        user.setUserName("13800000000");
        user.setNickName("Tester");
        user.setAvatar("http://img.example/a.png");
        GHMghyUtils.setUserInfo(RuntimeEnvironment.getApplication(), user);
        JsSdkConfig config = new JsSdkConfig();
        config.whitelist = Collections.singletonList("portal.example");
        JsSecurityChecker.setWhiteListHosts(config);
    }

    @After
    public void close() {
        JsSecurityChecker.setWhiteListHosts(null);
        GHMghyUtils.clearUserInfo(RuntimeEnvironment.getApplication());
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the page and lets its web view start the page at url, as the platform does. */
    private GHWebActivity.JavaScriptBridge openAt(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GHWebActivity.class);
        intent.putExtra("url", url);
        controller = Robolectric.buildActivity(GHWebActivity.class, intent).setup();
        GHWebActivity page = controller.get();
        shadowOf(page.mWebView).getWebViewClient().onPageStarted(page.mWebView, url, null);
        return (GHWebActivity.JavaScriptBridge) shadowOf(page.mWebView).getJavascriptInterface("MangguoJsBridge");
    }

    @Test
    public void theHallsOwnPageGetsTheUserAndOpensAGame() {
        GHWebActivity.JavaScriptBridge bridge = openAt("http://portal.example/h5/event.html");
        String user = bridge.getUserInfo();
        assertTrue(user, user.contains("T-SECRET") && user.contains("u-42") && user.contains("Tester"));

        bridge.gameDetail("g1");
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GHGameDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("g1", open.getStringExtra("appId"));
    }

    @Test
    public void anotherSitesPageGetsTheUsersNameOnlyAndOpensNothing() {
        GHWebActivity.JavaScriptBridge bridge = openAt("https://other-site.example/page.html");
        String user = bridge.getUserInfo();
        assertTrue(user, user.contains("Tester"));
        assertFalse(user, user.contains("T-SECRET") || user.contains("u-42") || user.contains("13800000000"));

        bridge.gameDetail("g1");
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
