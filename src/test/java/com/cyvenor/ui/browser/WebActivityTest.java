package com.cyvenor.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.ui.login.main.ImgoLoginActivity;
import com.rallerel.imgo.activity.FirstStart;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a page in the app's web page asks of it through the JS bridge: to sign in (login opens the
 * sign-in screen for a signed-out user).
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void aSignedOutPagesSignInCallOpensTheSignInScreen() throws Exception {
        FirstStart.pass();
        WebActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example/activity/stand-in.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Object bridge = shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("MgJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);

        send.invoke(bridge, "{\"handlerName\":\"login\",\"data\":\"{}\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("signed out, the page's sign-in call opens the sign-in screen", next);
        assertEquals(ImgoLoginActivity.class.getName(), next.getComponent().getClassName());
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
