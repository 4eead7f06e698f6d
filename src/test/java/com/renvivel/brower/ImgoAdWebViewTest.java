package com.renvivel.brower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad landing page's JS bridge: the page's calls reach the listener that the ad view sets, and
 * an answer goes back to the page under the call's id; a call before any listener is set does
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoAdWebViewTest {

    @Test
    public void pageCallsReachTheListenerAndAnswersGoBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImgoAdWebView webView = new ImgoAdWebView(activity);
        final String[] opened = new String[1];
        webView.dispatch("openBrowser", "http://ad-landing.example/page", null);
        assertNull(opened[0]);

        webView.setWebViewJsCallBack(new JsBridgeListener() {
            @Override
            public void openBrowser(String url) {
                opened[0] = url;
            }

            @Override
            public String getDeviceInfo() {
                return "{\"os\":\"android\"}";
            }
        });
        webView.dispatch("openBrowser", "http://ad-landing.example/page", null);
        assertEquals("http://ad-landing.example/page", opened[0]);

        webView.dispatch("getDeviceInfo", "", "cb7");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("mgmiJsBridgeCallback(\"cb7\",\"{\\\"os\\\":\\\"android\\\"}\")"));
    }

    @Test
    public void checkAuthBeforeAListenerDoesNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImgoAdWebView webView = new ImgoAdWebView(activity);
        webView.dispatch("checkAuth", "{\"scope\":\"user\"}", "cb1");
    }
}
