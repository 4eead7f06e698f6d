package com.cyvenor.live.mglive.mqtt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.live.liveplay.ui.StarLiveActivity;
import com.cyvenor.ui.live.hall.LiveTab;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.zip.Deflater;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * Live chat in a star's show opened from the main screen's live tab: the show asks the chat host
 * for a token, starts MqttService with it, the service connects to the broker that the token names
 * (a broker on loopback here) and a zlib-packed message on the room's topic shows in the show's
 * chat; a message on another topic does not.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttChatHelperTest {

    private StandInServer server;
    private Server broker;
    private MqttClient publisher;

    @After
    public void tearDown() throws Exception {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (publisher != null && publisher.isConnected()) {
            publisher.disconnect();
        }
        if (broker != null) {
            broker.stopServer();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aMessageOnTheShowsTopicShowsInTheStarsShow() throws Exception {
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

        StarLiveActivity show = LiveTab.open().openStarShow();

        Application app = RuntimeEnvironment.getApplication();
        Intent[] start = {null};
        LiveTab.await(() -> {
            for (Intent next; start[0] == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                start[0] = MqttService.ACTION_START.equals(next.getAction()) ? next : null;
            }
            return start[0] != null;
        });
        assertNotNull("no token answer started the chat service, asked: " + server.requests(), start[0]);
        assertTrue(server.requests().toString().contains("/provider/chat/v1/token"));
        Robolectric.buildService(MqttService.class, start[0]).create().startCommand(0, 1);

        publisher = new MqttClient("tcp://127.0.0.1:1883", "room-host", new MemoryPersistence());
        publisher.connect();
        View screen = show.getWindow().getDecorView();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !shows(screen, "hello room"); ) {
            publisher.publish("live/chat/other", zlib("{\"msg\":[{\"t\":1,\"u\":\"x\",\"n\":\"x\",\"c\":\"elsewhere\"}]}"), 0, false);
            publisher.publish("live/chat/1001", zlib("{\"msg\":[{\"t\":1,\"u\":\"fan-7\",\"n\":\"Fan seven\",\"c\":\"hello room\"}]}"), 0, false);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the room's message is in the show's chat", shows(screen, "hello room"));
        assertTrue("no other topic's message", !shows(screen, "elsewhere"));
    }

    @Test
    public void theShowOpenedAgainForItsRoomStartsItsChatAgain() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        StarLiveActivity show = LiveTab.open().openStarShow();
        Application app = RuntimeEnvironment.getApplication();
        LiveTab.await(() -> nextChatStart(app) != null);

        // the show reached again for the same star (a new intent): it stops the chat service first
        ReflectionHelpers.callInstanceMethod(show, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, show.getIntent()));
        Intent[] again = {null};
        LiveTab.await(() -> (again[0] = nextChatStart(app)) != null);
        assertNotNull("the stopped chat service was not started again", again[0]);
    }

    /** The next start of the chat service with a token, or null. */
    private static Intent nextChatStart(Application app) {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (MqttService.ACTION_START.equals(next.getAction()) || MqttService.ACTION_CHANGE_CONNECT.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Whether a text view under the view (laid out as on a phone) holds the text. */
    private static boolean shows(View view, String text) {
        if (view.getParent() == null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] zlib(String json) {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }
}
