package com.cyvenor.mgmqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * The red-packet rain's corner over an episode: its page, when the rain's message asks for a
 * half-screen jump (jt 1), opens over the player page as a half-screen web page.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttRedPacketHalfWebTest {

    private StandInServer server;

    @After
    public void tearDown() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theRainsCornerOverAnEpisodeOpensItsPageHalfScreen() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://player?videoId=v100&plId=p1&clipId=c1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VodPlayerPageActivity screen = LiveTab.opened(Robolectric.buildActivity(VodPlayerPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();

        long expire = System.currentTimeMillis() / 1000 + 3600;
        MgMqttUtils.onMessage("rain/all", new MqttMessage(("{\"module\":\"rprain\",\"data\":{\"expire\":" + expire
                + ",\"cor\":{\"c\":32,\"t\":\"Red packets at nine\",\"cd\":5001,\"cdt\":600,\"i\":\"\",\"jt\":1,"
                + "\"ju\":\"http://h5.example/rp/index.html\"}}}").getBytes(StandardCharsets.UTF_8)));
        View[] corner = new View[1];
        LiveTab.await(() -> (corner[0] = screen.findViewById(R.id.red_packet_jumper)) != null && corner[0].getVisibility() == View.VISIBLE);
        corner[0].performClick();
        WebViewFragment[] half = new WebViewFragment[1];
        LiveTab.await(() -> (half[0] = web(screen)) != null && half[0].getView() != null);

        assertTrue("a web page over the episode", half[0] != null && half[0].isAdded());
        assertEquals(R.id.flFloatContainer, ((View) half[0].getView().getParent()).getId());
        assertEquals("http://h5.example/rp/index.html", shadowOf(webView(half[0].getView())).getLastLoadedUrl());
    }

    private static WebViewFragment web(VodPlayerPageActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment) {
                return (WebViewFragment) fragment;
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
