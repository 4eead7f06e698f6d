package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.net.ImgoHttpParams;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * A channel's preview from a web page: the home feed's web banner opens the app's web page, whose
 * bridge call previewChannel opens the channel's page (ChannelBackyardActivity) with the channel
 * the page names, and the page's call gets its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelBackyardActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aWebPagesChannelPreviewOpensTheChannelsFeed() throws Exception {
        SelectedFragment home = SelectedFragmentTest.openHome();
        RecyclerView feed = SelectedFragmentTest.feedOf(home, 0);
        // "Banner one": a web page (jumpKind 9)
        ChannelIndexFragmentTest.findTagged(feed.getChildAt(0), com.cyvenor.live.R.id.ivImage, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<WebActivity> web = LiveTab.opened(Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // what the page's WebViewJavascriptBridge.callHandler("previewChannel", …, callback) sends
        WebView page = findWebView(web.get().getWindow().getDecorView());
        Object bridge = shadowOf(page).getJavascriptInterface("MgJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"previewChannel\",\"callbackId\":\"cb_7\","
                + "\"data\":\"{\\\"channelId\\\":\\\"7\\\",\\\"libId\\\":\\\"3\\\",\\\"pre\\\":1}\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelBackyardActivity.class.getName(), preview.getComponent().getClassName());
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue("the page's call is answered: " + answer, answer.contains("_handleMessageFromNative") && answer.contains("cb_7"));

        ActivityController<ChannelBackyardActivity> channel = LiveTab.opened(Robolectric.buildActivity(ChannelBackyardActivity.class, preview)).setup();
        RecyclerView list = null;
        for (long end = System.currentTimeMillis() + 30_000; list == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment fragment : channel.get().getSupportFragmentManager().getFragments()) {
                RecyclerView rows = fragment instanceof ChannelIndexFragment ? ((ChannelIndexFragment) fragment).rvIndex : null;
                list = rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 ? rows : null;
            }
        }
        assertTrue("the channel's page shows its feed", list != null);
        assertTrue("asked: " + server.requests(), server.requests().stream().anyMatch(r ->
                r.path.endsWith("/odin/c1/channel/index") && ("&" + r.query + "&").contains("&vclassId=7&")));
    }

    @Test
    public void aPreviewStaysAPreviewWhenAChannelOpenedFromItCloses() throws Exception {
        ActivityController<ChannelBackyardActivity> preview = LiveTab.opened(Robolectric.buildActivity(ChannelBackyardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelBackyardActivity.class)
                        .putExtra("IsPre", 1).putExtra("JumpId", "3").putExtra("JumpChildId", "7"))).setup();
        preview.pause();
        ActivityController<ChannelBackyardActivity> other = Robolectric.buildActivity(ChannelBackyardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelBackyardActivity.class)
                        .putExtra("JumpId", "3").putExtra("JumpChildId", "7")).setup();
        LiveTab.awaitQuietNetwork();
        shadowOf(Looper.getMainLooper()).idle();
        // back from the other channel: it pauses, the preview comes back, then the other one goes
        other.get().finish();
        other.pause();
        preview.resume();
        other.stop().destroy();
        assertEquals("the preview still counts as a preview", 1, ImgoHttpParams.VALUE_PRE);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
