package com.cyvenor.mgmqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The red-packet rain's first MQTT message ("rprain") on the main screen shows its corner entry
 * with the message's text.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttRedPacketRainTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theFirstRainMessageShowsItsCornerEntry() throws Exception {
        FirstStart.pass();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        long expire = System.currentTimeMillis() / 1000 + 3600;
        MgMqttUtils.onMessage("rain/all", new MqttMessage(("{\"module\":\"rprain\",\"data\":{\"expire\":" + expire
                + ",\"cor\":{\"c\":31,\"t\":\"Red packets at eight\",\"cd\":5001,\"cdt\":600,\"i\":\"\"}}}")
                .getBytes(StandardCharsets.UTF_8)));
        View corner = null;
        for (int i = 0; i < 50 && (corner == null || corner.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            corner = main.findViewById(R.id.red_packet_jumper);
        }
        assertNotNull("the rain's views are on the main screen", corner);
        assertEquals(View.VISIBLE, corner.getVisibility());
        assertEquals("Red packets at eight", ((TextView) main.findViewById(R.id.red_packet_jumper_title)).getText().toString());
    }
}
