package com.cyvenor.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.ImgoLoginActivity;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.router.MGRouter;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * What a page in the app's web page asks of it through the JS bridge: to sign in (login opens the
 * sign-in screen for a signed-out user, and once the user has signed in the page's login callback
 * gets the user; a page without one is reloaded with the new ticket), to close (the screen finishes); a link to one of the app's own screens that a
 * page follows opens it; the page's address hides the title and status bars; an ad page asks
 * before it opens another app, and an ad that is another app's link asks and, cancelled, closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private ActivityController<WebActivity> controller;
    private StandInServer server;

    @After
    public void closeThePage() throws Exception {
        LiveTab.close();
        if (server != null) {
            SessionManager.getInstance().updateUserInfo(null);
            ImgoWebView.login = false;
            SignIn.forgetTheCountdown();
            System.clearProperty("imgo.server");
            server.stop();
        }
    }

    @Test
    public void aSignedOutPagesSignInCallSignsInAndAnswersThePage() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        WebActivity page = openPage("https://h5.example/activity/stand-in.html");

        callBridge(page, "login");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("signed out, the page's sign-in call opens the sign-in screen", next);
        assertEquals(ImgoLoginActivity.class.getName(), next.getComponent().getClassName());

        SignIn.bySmsCode(server);
        shadowOf(Looper.getMainLooper()).idle();
        String toPage = shadowOf(findWebView(page.getWindow().getDecorView())).getLastEvaluatedJavascript();
        assertTrue("the page's login callback gets the user: " + toPage,
                toPage != null && toPage.contains("cb_1") && toPage.contains("u-1001"));
    }

    @Test
    public void aPageWithoutALoginCallbackIsReloadedWithTheNewTicketOnceTheUserSignsIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        WebActivity page = openPage("https://h5.example/activity/stand-in.html?ticket=&a=1");

        SignIn.bySmsCode(server);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://h5.example/activity/stand-in.html?ticket=T-13800001234&a=1",
                shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aPagesCloseCallFinishesTheScreen() throws Exception {
        WebActivity page = openPage("https://h5.example/activity/stand-in.html");

        callBridge(page, "closeWebView");
        assertTrue("the page's close call finishes its screen", page.isFinishing());
    }

    @Test
    public void anAppLinkThatAPageFollowsOpensItsScreen() throws Exception {
        WebActivity page = openPage("https://h5.example/activity/stand-in.html");
        WebView web = findWebView(page.getWindow().getDecorView());
        String link = "imgotv://player?videoId=v100&plId=p1&clipId=c1";

        // what the web view asks its client when the page follows a link
        assertTrue("the app's link is not loaded as a page", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link opened a screen", next);
        assertEquals(ImgoOpenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("schema_url"));
    }

    @Test
    public void thePagesAddressHidesTheTitleAndStatusBars() throws Exception {
        WebActivity page = openPage("https://h5.example/activity/stand-in.html?isHideNavBar=1&isFullScreen=1");

        WebViewFragment fragment = (WebViewFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals("the title bar is hidden", View.GONE, fragment.titleBar.getVisibility());
        assertEquals("the page reaches under a clear status bar", Color.TRANSPARENT, page.getWindow().getStatusBarColor());
    }

    @Test
    public void anAdPageAsksBeforeItOpensAnotherApp() throws Exception {
        String link = otherApp();
        WebActivity page = openAd("https://h5.example/ad/stand-in.html");
        WebView web = findWebView(page.getWindow().getDecorView());

        assertTrue("the link is not loaded as a page", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("the ad page asks first", ask instanceof CommonExceptionDialog && ask.isShowing());
        assertNull("nothing opens before the user agrees", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((CommonExceptionDialog) ask).mButtonRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("agreed, the other app opens", next);
        assertEquals(link, next.getDataString());
        assertFalse("the question is gone", ask.isShowing());
    }

    @Test
    public void anAdThatIsAnotherAppsLinkAsksAndCancelledClosesItsPage() throws Exception {
        WebActivity page = openAd(otherApp());

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("the ad page asks first", ask instanceof CommonExceptionDialog && ask.isShowing());
        assertFalse("the page waits for the answer", page.isFinishing());
        ((CommonExceptionDialog) ask).mButtonLeft.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("cancelled, nothing opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("cancelled, the empty ad page closes", page.isFinishing());
    }

    /** Another app on the device that opens otherapp:// links; its link. */
    private static String otherApp() {
        String link = "otherapp://open?item=7";
        ResolveInfo otherApp = new ResolveInfo();
        otherApp.activityInfo = new ActivityInfo();
        otherApp.activityInfo.packageName = "com.other.app";
        otherApp.activityInfo.name = "com.other.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), otherApp);
        return link;
    }

    /** As an ad's click opens its page. */
    private WebActivity openAd(String url) {
        FirstStart.pass();
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url)
                .withBoolean("isad", true).build().open(RuntimeEnvironment.getApplication());
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private WebActivity openPage(String url) {
        FirstStart.pass();
        WebActivity.start(RuntimeEnvironment.getApplication(), url);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private WebActivity open(Intent intent) {
        controller = LiveTab.opened(Robolectric.buildActivity(WebActivity.class, intent)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** What the page's WebViewJavascriptBridge.callHandler sends. */
    private static void callBridge(WebActivity page, String handler) throws Exception {
        Object bridge = shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("MgJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":\"{}\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
