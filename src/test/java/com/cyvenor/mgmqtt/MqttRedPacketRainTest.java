package com.cyvenor.mgmqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;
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
 * The red-packet rain's MQTT messages ("rprain") on the main screen: the first shows its corner
 * entry with the message's text; an activity's message starts the rain, a tapped packet is opened
 * through the server, and the rain's end shows the result (a signed-in user's from the server).
 */
@RunWith(RobolectricTestRunner.class)
public class MqttRedPacketRainTest {

    private StandInServer server;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theFirstRainMessageShowsItsCornerEntry() throws Exception {
        MainActivity main = start();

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

    @Test
    public void aPacketTappedInTheRainIsOpenedAndCountsInTheResult() throws Exception {
        View overlay = rainWithAPacketTapped(8801);
        View result = overlay.findViewById(R.id.mgtv_red_packet_result_view);

        assertTrue("the tapped packet is opened through the server", opened(8801));
        assertEquals("1", ((TextView) overlay.findViewById(R.id.red_packet_begin_dountcount_txt)).getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("a guest is asked to sign in for it", View.VISIBLE,
                result.findViewById(R.id.red_packet_result_dialog_no_login_gameover_bg).getVisibility());
    }

    @Test
    public void aSignedInUsersRainEndsWithTheServersResult() throws Exception {
        UserInfo user = new UserInfo();
        user.ticket = "T-9";
        user.uuid = "u9001";
        SessionManager.getInstance().updateUserInfo(user);
        View result = rainWithAPacketTapped(8802).findViewById(R.id.mgtv_red_packet_result_view);
        // the server's prizes and the tapped packet's
        long deadline = System.currentTimeMillis() + 30_000;
        while (names(result).size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue("the result is asked for the signed-in user", server.requests().stream().anyMatch(r ->
                r.path.equals("/rp_rain/result") && (r.body + r.query).contains("active_id=8802") && (r.body + r.query).contains("had_login=1")));
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.red_packet_result_dialog_gameover_bg).getVisibility());
        assertEquals(Arrays.asList("A day of VIP", "Ten gold coins"), names(result));
    }

    /**
     * From the start, an activity's message starts the rain (an activity's rain shows once: each
     * test has its own); the first packet that falls is tapped; until the result shows.
     */
    private View rainWithAPacketTapped(long activity) throws Exception {
        MainActivity main = start();

        long expire = System.currentTimeMillis() / 1000 + 3600;
        MgMqttUtils.onMessage("rain/all", new MqttMessage(("{\"module\":\"rprain\",\"data\":{\"expire\":" + expire
                + ",\"act\":{\"a\":" + activity + ",\"t\":0,\"let\":1,\"lat\":20,\"rp\":[{\"rt\":1,\"c\":20,\"t\":\"Ten gold coins\",\"ri\":7}]}}}")
                .getBytes(StandardCharsets.UTF_8)));
        for (int i = 0; i < 100 && (main.getRedPacketManager() == null
                || ((RedPacketManager) main.getRedPacketManager()).getMgtvRedPacketViewId() == null); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        View overlay = ((RedPacketManager) main.getRedPacketManager()).getMgtvRedPacketViewId();
        // the user taps the first packet as it falls (background work moves the test clock in
        // jumps of seconds, past a packet's fall)
        List<View> tapped = new ArrayList<>();
        ((ViewGroup) overlay.findViewById(R.id.red_packets_view)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (tapped.isEmpty()) {
                    tapped.add(child);
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(child::performClick);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        View result = overlay.findViewById(R.id.mgtv_red_packet_result_view);
        for (int i = 0; i < 100 && (result.getVisibility() != View.VISIBLE || !opened(activity)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse("a packet falls", tapped.isEmpty());
        return overlay;
    }

    /** The app's start: the main screen. */
    private MainActivity start() {
        FirstStart.pass();
        mainScreen = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mainScreen.get();
    }

    /** The prizes the result page lists. */
    private static List<String> names(View result) {
        List<String> names = new ArrayList<>();
        RecyclerView list = result.findViewById(R.id.mgtv_red_packet_item_recycelerview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.red_packet_flow_item_name)).getText().toString());
        }
        return names;
    }

    private boolean opened(long activity) {
        return server.requests().stream().anyMatch(r -> r.path.equals("/rp_rain/open") && (r.body + r.query).contains("active_id=" + activity));
    }
}
