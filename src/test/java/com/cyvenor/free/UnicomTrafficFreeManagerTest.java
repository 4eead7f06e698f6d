package com.cyvenor.free;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.util.DominUrl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The free-data page of the app's web view files the user's phone (setSession) and asks whether
 * the free-data order is in force (isUnicomFreeOrdered): the carrier client asks the (stand-in)
 * carrier for the phone's order with its base parameters; the carrier knows no order, so the page
 * hears "not ordered" and the app plays on normal data.
 */
@RunWith(RobolectricTestRunner.class)
public class UnicomTrafficFreeManagerTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(DominUrl.SERVER_SETTING, server.address());
    }

    @After
    public void stop() {
        LiveTab.close();
        System.clearProperty(DominUrl.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void aFreeDataPageFindsNoOrderForTheFiledPhone() throws Exception {
        FirstStart.pass();
        WebActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example/free/stand-in.html");
        WebActivity page = LiveTab.opened(Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());

        call(web, "setSession", "{\"phone\":\"13900000000\",\"code\":\"dev1\"}", "cb_1");
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/orderquery")));
        assertTrue("the order query names the phone and the carrier's parameters",
                server.requests().stream().anyMatch(r -> r.path.equals("/orderquery")
                        && r.query.contains("usermob=13900000000") && r.query.contains("spid=956")));

        call(web, "isUnicomFreeOrdered", "{}", "cb_2");
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("cb_2"));
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_2") && answer.matches("(?s).*isOrder[\\\\\"]*:[\\\\\"]*0.*"));
        assertFalse(DownloadHelper.isFreeOrdered());
    }

    /** What the page's WebViewJavascriptBridge.callHandler sends. */
    private static void call(WebView web, String handler, String data, String callbackId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("MgJsBridge");
        String message = new JSONObject().put("handlerName", handler).put("data", data)
                .put("callbackId", callbackId).toString();
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message);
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
