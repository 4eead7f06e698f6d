package com.cyvenor.mgmqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.mqtt.notice.NoticeLayerManager;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.widget.MgFragmentTabHost;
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
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * A notice layer sent over MQTT ("layer-v2") for one page waits until that page is up: the start
 * asks for the notice config, and each page view tells the notice layer which page is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttNoticeLayerTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        // the page of the last page view is process-wide: a Me-tab test before this one left "user_ihome"
        ReflectionHelpers.setStaticField(ReportManager.class, "sInstance", null);
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
        ReflectionHelpers.setStaticField(NoticeLayerManager.class, "instance", null);
    }

    @Test
    public void aNoticeForTheMeTabShowsWhenTheMeTabOpens() throws Exception {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        for (int i = 0; i < 100 && server.requests().stream().noneMatch(r -> r.path.equals("/layer/confv2")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        MgMqttUtils.onMessage("notice/all", new MqttMessage(("{\"module\":\"layer-v2\",\"data\":{\"aid\":7,"
                + "\"atype\":1,\"title\":\"Your gift is waiting\",\"content\":\"Open it today.\",\"cpn_list\":[\"user_ihome\"],"
                + "\"begin_time_dis\":0,\"end_time_dis\":3600,\"duration\":5,\"rate_list\":[]}}")
                .getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull("not on the home tab", main.findViewById(R.id.layer_notify_title));

        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(5).performClick();
        TextView title = null;
        for (int i = 0; i < 50 && title == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            title = main.findViewById(R.id.layer_notify_title);
        }
        assertNotNull("the notice layer is up on the Me tab", title);
        assertEquals("Your gift is waiting", title.getText().toString());
    }

    /** A notice that comes without rate rules (no rate_list) shows as one with an empty list does. */
    @Test
    public void aNoticeWithoutRateRulesShowsWhenItsTabOpens() throws Exception {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        for (int i = 0; i < 100 && server.requests().stream().noneMatch(r -> r.path.equals("/layer/confv2")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        MgMqttUtils.onMessage("notice/all", new MqttMessage(("{\"module\":\"layer-v2\",\"data\":{\"aid\":8,"
                + "\"atype\":1,\"title\":\"New episodes tonight\",\"content\":\"Watch them first.\",\"cpn_list\":[\"user_ihome\"],"
                + "\"begin_time_dis\":0,\"end_time_dis\":3600,\"duration\":5}}")
                .getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(5).performClick();
        TextView title = null;
        for (int i = 0; i < 50 && title == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            title = main.findViewById(R.id.layer_notify_title);
        }
        assertNotNull("the notice layer is up on the Me tab", title);
        assertEquals("New episodes tonight", title.getText().toString());
    }
}
