package com.cyvenor.h5;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.share.MGShareTest;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's web page's JS bridge: a page's call of a native method (getDeviceInfo) reaches the
 * bridge's handler, and its answer goes back to the page under the call's callback id.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoWebJavascriptImplTest {

    @After
    public void closeThePage() {
        LiveTab.close();
    }

    @Test
    public void aPagesCallGetsItsAnswerBack() throws Exception {
        WebActivity page = MGShareTest.openStandInPage().get();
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
