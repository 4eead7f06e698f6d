package com.belnono.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnono.face.ui.scan.IdCardScanner;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A page of the app's web view asks for the front of the ID card (initMegvii, then scanDiscern):
 * the web screen opens the scan screen for its result, which shows the first step; the card engine
 * is a stand-in, so it says the detector could not start, and the close button leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityScanActivityTest {

    @Test
    public void aWebPageOpensTheIdCardScan() throws Exception {
        FirstStart.pass();
        WebActivity.start(RuntimeEnvironment.getApplication(), "https://h5.example/verify/stand-in.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(page.getWindow().getDecorView());
        call(web, "initMegvii", "{}", "cb_1");
        call(web, "scanDiscern", "{\"type\":2,\"IDCardSide\":0}", "cb_2");

        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(IdentityScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IdCardScanner.REQUEST_FRONT, scan.requestCode);

        IdentityScanActivity screen = Robolectric.buildActivity(IdentityScanActivity.class, scan.intent).setup().get();
        assertEquals("身份证拍摄", ((TextView) screen.findViewById(R.id.top_center_title)).getText().toString());
        assertEquals("检测器初始化失败", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.top_icon_back).performClick();
        assertTrue(screen.isFinishing());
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
