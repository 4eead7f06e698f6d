package com.cyvenor.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.activity.FirstStart;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's web page's JS bridge: a page's call of a native method (getDeviceInfo) reaches the
 * bridge's handler, and its answer goes back to the page under the call's callback id.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoWebJavascriptImplTest {

    @Test
    public void aPagesCallGetsItsAnswerBack() throws Exception {
        FirstStart.pass();
        // the app's web-page link (imgotv://webview), as the manifest's scheme opens it
        Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("imgotv://webview?url=https%3A%2F%2Fh5.example%2Factivity%2Fstand-in.html"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://h5.example/activity/stand-in.html", opened.getStringExtra("url"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);

        // what the page's WebViewJavascriptBridge.callHandler sends
        Object bridge = shadowOf(web).getJavascriptInterface("MgJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"getDeviceInfo\",\"data\":\"\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("_handleMessageFromNative") && answer.contains("cb_1")
                && answer.contains("osType") && answer.contains("android"));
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
