package com.cyvenor.live.tools.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.liveplay.ui.StarLiveActivity;
import com.cyvenor.live.mglive.mqtt.MqttService;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.mglive.player.widget.toast.UserInfoBriefDialog;
import com.rallerel.mglive.user.UserInfoManager;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Room moderation in a star's show by a viewer whom the room made a moderator: once the viewer is
 * signed in to the live module and the show's chat is connected, the show asks who the room's
 * moderators are (the viewer is one); a tap on a fan's message opens the fan's card, whose "more"
 * menu offers to mute the fan, and muting sends the fan's uid to the moderation server.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldControlDialogTest {

    private StandInServer server;
    private Server broker;
    private MqttClient publisher;

    @After
    public void tearDown() throws Exception {
        LiveTab.close();
        SessionManager.getInstance().clear();
        Field live = UserInfoManager.class.getDeclaredField("sInstance");
        live.setAccessible(true);
        live.set(null, null);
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
    public void aModeratorMutesAFanFromTheFansMessage() throws Exception {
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
        FirstStart.pass();
        SignIn.bySmsCode(server);
        StarLiveActivity show = LiveTab.open().openStarShow();

        // the show takes the live user from the app's session on the first tap that needs one
        show.findViewById(R.id.live_bottom).findViewWithTag(13).performClick();
        LiveTab.await(() -> UserInfoManager.getInstance().isLogin());
        assertEquals("u-1001", UserInfoManager.getInstance().getUid());
        Intent[] start = {null};
        LiveTab.await(() -> {
            for (Intent next; start[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                start[0] = MqttService.ACTION_START.equals(next.getAction()) ? next : null;
            }
            return start[0] != null;
        });
        Robolectric.buildService(MqttService.class, start[0]).create().startCommand(0, 1);
        LiveTab.await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/fieldctrl/v30/getFieldCtrlList")));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/fieldctrl/v30/getFieldCtrlList") && r.toString().contains("uid=star-7")));

        publisher = new MqttClient("tcp://127.0.0.1:1883", "room-host", new MemoryPersistence());
        publisher.connect();
        ListView chat = show.findViewById(R.id.lv_star_live_chat_list);
        int row = -1;
        for (long end = System.currentTimeMillis() + 10_000; row < 0 && System.currentTimeMillis() < end; ) {
            publisher.publish("live/chat/1001", zlib("{\"msg\":[{\"t\":1,\"u\":\"fan-7\",\"n\":\"Fan seven\",\"c\":\"hello room\"}]}"), 0, false);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            row = rowOf(chat.getAdapter(), "fan-7");
        }
        chat.performItemClick(null, row, row);

        UserInfoBriefDialog[] card = {null};
        LiveTab.await(() -> (card[0] = brief(show)) != null && card[0].getView() != null);
        View more = card[0].getView().findViewById(R.id.tv_user_brief_more);
        assertEquals("a moderator has the card's menu", View.VISIBLE, more.getVisibility());
        more.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        int mute = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View item = menu.getAdapter().getView(i, null, menu);
            if (show.getString(R.string.stop_say).contentEquals(((TextView) item).getText())) {
                mute = i;
                menu.getOnItemClickListener().onItemClick(menu, item, i, i);
            }
        }
        assertTrue("the menu offers to mute", mute >= 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getListView().performItemClick(null, 0, 0);
        LiveTab.await(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/fieldctrl/v30/prohibitSpeak")));
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.path.endsWith("/fieldctrl/v30/prohibitSpeak")
                && r.toString().contains("fansId=fan-7") && r.toString().contains("uid=u-1001")));
    }

    private static int rowOf(ListAdapter rows, String uid) {
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof ChatData && uid.equals(((ChatData) rows.getItem(i)).getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private static UserInfoBriefDialog brief(StarLiveActivity show) {
        for (Fragment fragment : show.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserInfoBriefDialog) {
                return (UserInfoBriefDialog) fragment;
            }
        }
        return null;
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
