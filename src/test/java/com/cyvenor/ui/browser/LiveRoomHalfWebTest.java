package com.cyvenor.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.liveroom.main.LiveRoomActivity;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The half-screen web page of a video live room: the room joins its chat (the broker that the chat
 * host's token names, on loopback here), and a "jump to H5" message (type 10001) that asks for an
 * automatic jump opens its page over the room as a half-screen web page. The closed room leaves its
 * chat (no client of it stays to reach a later broker).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomHalfWebTest {

    private StandInServer server;
    private Server broker;
    private MqttClient host;

    @After
    public void tearDown() throws Exception {
        LiveTab.close();
        if (host != null && host.isConnected()) {
            host.disconnect();
        }
        if (broker != null) {
            broker.stopServer();
        }
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aJumpMessageOfTheRoomsChatOpensAHalfScreenWebPage() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "1883");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        host = new MqttClient("tcp://127.0.0.1:1883", "room-host", new MemoryPersistence());
        host.connect();

        LiveTab tab = LiveTab.open();
        Intent room = tab.tap(tab.row(item -> item instanceof HotSceneItem));
        LiveRoomActivity screen = LiveTab.opened(Robolectric.buildActivity(LiveRoomActivity.class, room)).setup().get();
        String jump = "{\"id\":\"h5-1\",\"auto_jump\":\"1\",\"jump_type\":\"2\",\"h5\":\"http://h5.example/event/index.html?id=3\"}";
        byte[] message = ("{\"msg\":[{\"t\":10001,\"title\":" + com.alibaba.fastjson.JSON.toJSONString(jump) + "}]}").getBytes(StandardCharsets.UTF_8);
        WebViewFragment[] page = new WebViewFragment[1];
        LiveTab.await(() -> {
            page[0] = web(screen);
            if (page[0] == null) {
                try {
                    host.publish("live/chat/1001", message, 0, false);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            return page[0] != null && page[0].getView() != null;
        });

        assertTrue("asked: " + server.requests(), server.requests().toString().contains("/provider/chat/v1/token"));
        assertTrue("a web page over the room", page[0] != null && page[0].isAdded());
        assertTrue("half screen", page[0].isHalfWebview);
        assertEquals("http://h5.example/event/index.html?id=3", shadowOf(webView(page[0].getView())).getLastLoadedUrl());

        LiveTab.close();
        LiveTab.await(() -> !roomConnected());
        assertTrue("the closed room's client is still connected: " + broker.listConnectedClients(), !roomConnected());
    }

    /** Whether the room's client (the token's client id) is connected to the broker. */
    private boolean roomConnected() {
        return broker.listConnectedClients().stream().anyMatch(client -> client.getClientID().equals("live-guest-1001"));
    }

    /** The room adds its web page beside itself, to the screen's fragments. */
    private static WebViewFragment web(LiveRoomActivity screen) {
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
