package com.cyvenor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvenor.share.view.ShareHalfScreenDialog;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing from a screen's share panel: a web page gives its share and asks for the panel; the
 * panel opens with the page's channels, and a tap on WeChat goes to WeChat's share, which (WeChat
 * not installed here) tells the user so; the panel's refresh reloads the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MGShareTest {

    @After
    public void closeThePage() {
        LiveTab.close();
    }

    @Test
    public void aPagesSharePanelSendsATapOnWeChatToWeChatsShare() throws Exception {
        WebActivity page = openPage();

        ShareHalfScreenDialog panel = openPanel(page);
        View weChat = item(panel.mRecyclerView, page.getString(R.string.share_wechat));
        assertNotNull("the panel offers WeChat", weChat);

        weChat.performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page.getString(R.string.login_wx_uninstall), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPagesSharePanelsRefreshReloadsThePage() throws Exception {
        WebActivity page = openPage();

        ShareHalfScreenDialog panel = openPanel(page);
        item(panel.h5RecyclerView, page.getString(R.string.share_refresh)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(findWebView(page.getWindow().getDecorView())).getReloadInvocations());
    }

    @Test
    public void aPagesSharePanelsOpenInBrowserWithNoBrowserClosesThePanel() throws Exception {
        WebActivity page = openPage();

        ShareHalfScreenDialog panel = openPanel(page);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        item(panel.h5RecyclerView, page.getString(R.string.share_open_in_browser)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("share"));
    }

    private WebActivity openPage() {
        return openStandInPage().get();
    }

    /** The stand-in's web page through the app's web-page link (imgotv://webview), as the manifest's scheme opens it. */
    public static ActivityController<WebActivity> openStandInPage() {
        FirstStart.pass();
        Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("imgotv://webview?url=https%3A%2F%2Fh5.example%2Factivity%2Fstand-in.html"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://h5.example/activity/stand-in.html", opened.getStringExtra("url"));
        ActivityController<WebActivity> page = LiveTab.opened(Robolectric.buildActivity(WebActivity.class, opened)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page gives its share and asks for the panel, as its share button does. */
    private static ShareHalfScreenDialog openPanel(WebActivity page) throws Exception {
        callBridge(page, "showShareMenus",
                "{\\\"title\\\":\\\"Stand-in\\\",\\\"shareDesc\\\":\\\"A page\\\",\\\"shareUrl\\\":\\\"https://h5.example/activity/stand-in.html\\\"}");
        callBridge(page, "showShare", "{}");
        Fragment share = page.getSupportFragmentManager().findFragmentByTag("share");
        assertNotNull("the page's share call opens the share panel", share);
        return (ShareHalfScreenDialog) share.getChildFragmentManager().getFragments().get(0);
    }

    /** The panel's item with this label. */
    public static View item(RecyclerView items, String label) {
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        items.layout(0, 0, 480, 2000);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.tv_share_text);
            if (label.contentEquals(text.getText())) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    /** What the page's WebViewJavascriptBridge.callHandler sends. */
    public static void callBridge(WebActivity page, String handler, String data) throws Exception {
        Object bridge = shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("MgJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":\"" + data + "\",\"callbackId\":\"cb_1\"}");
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
