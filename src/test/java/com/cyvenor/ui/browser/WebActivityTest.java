package com.cyvenor.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.ui.login.main.ImgoLoginActivity;
import com.rallerel.imgo.activity.FirstStart;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What a page in the app's web page asks of it through the JS bridge: to sign in (login opens the
 * sign-in screen for a signed-out user), to close (the screen finishes); and a link to one of the
 * app's own screens that a page follows opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private ActivityController<WebActivity> controller;

    @After
    public void closeThePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSignedOutPagesSignInCallOpensTheSignInScreen() throws Exception {
        WebActivity page = openPage();

        callBridge(page, "login");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("signed out, the page's sign-in call opens the sign-in screen", next);
        assertEquals(ImgoLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPagesCloseCallFinishesTheScreen() throws Exception {
        WebActivity page = openPage();

        callBridge(page, "closeWebView");
        assertTrue("the page's close call finishes its screen", page.isFinishing());
    }

    @Test
    public void anAppLinkThatAPageFollowsOpensItsScreen() throws Exception {
        WebActivity page = openPage();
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

    private WebActivity openPage() {
        FirstStart.pass();
        WebActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example/activity/stand-in.html");
        controller = Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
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
