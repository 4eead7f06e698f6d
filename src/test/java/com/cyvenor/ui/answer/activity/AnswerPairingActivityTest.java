package com.cyvenor.ui.answer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.answer.dialog.AnswerDialog;
import com.cyvenor.ui.browser.WebActivity;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.json.JSONObject;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The live quiz from the web page's jump: the quiz page asks through the JS bridge for the quiz of
 * a share link, whose room is joined over HTTP and MQTT; a question sent to the room opens the
 * question screen, which shows it; the player's pick goes to the server, whose result shows the
 * points won on the option, and the room's score message shows the player's score; a pairing that times out
 * asks whether to try again, and leaving closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerPairingActivityTest {

    private static final String SHARE_LINK = "{\"type\":3,\"entrance\":\"share\",\"room_type\":\"pk\",\"room_info\":{\"room_id\":\"quiz-room\"}}";

    private StandInServer server;
    private Server broker;
    private MqttClient room;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "1887");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        System.setProperty("mgmqtt.broker", "tcp://127.0.0.1:1887");
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        FirstStart.pass();
        // the main screen that the start opened is not the pairing screen's next screen
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() throws Exception {
        LiveTab.close();
        if (room != null) {
            room.disconnect();
        }
        System.clearProperty("mgmqtt.broker");
        System.clearProperty("imgo.server");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        broker.stopServer();
        server.stop();
    }

    @Test
    public void theQuizPagesJumpJoinsTheRoomAndTheQuestionItSendsIsAnsweredAndScored() throws Exception {
        // the quiz's web page, as the app opens web pages, asks through its JS bridge for the quiz (setParams, type 4)
        WebActivity.start(RuntimeEnvironment.getApplication(), "https://webapp.example/answer/index.html");
        WebActivity page = LiveTab.opened(Robolectric.buildActivity(WebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Object bridge = shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("MgJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"setParams\",\"data\":"
                + JSONObject.quote("{\"type\":4,\"data\":" + JSONObject.quote(SHARE_LINK) + "}") + "}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnswerPairingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(SHARE_LINK, intent.getStringExtra("data"));

        AnswerPairingActivity pairing = LiveTab.opened(Robolectric.buildActivity(AnswerPairingActivity.class, intent)).setup().get();
        room = new MqttClient("tcp://127.0.0.1:1887", "quiz-server", new MemoryPersistence());
        room.connect();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && next == null; ) {
            room.publish("quiz-room", ("{\"t\":22,\"all\":5,\"i\":1,\"q\":\"Which river?\",\"sign\":\"" + sealed("{\"msg\":\"A\"}")
                    + "\",\"o\":[{\"k\":\"A\",\"v\":\"Xiang\"},{\"k\":\"B\",\"v\":\"Yellow\"}]}").getBytes(StandardCharsets.UTF_8), 1, false);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(pairing).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AnswerTopicActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pairing.isFinishing());
        boolean joined = false;
        for (StandInServer.Request request : server.requests()) {
            joined |= request.path.endsWith("/room/join/pk") && String.valueOf(request.query).contains("quiz-room")
                    || request.path.endsWith("/room/join/pk") && String.valueOf(request.body).contains("quiz-room");
        }
        assertTrue(joined);

        AnswerTopicActivity topic = LiveTab.opened(Robolectric.buildActivity(AnswerTopicActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Which river?", ((TextView) topic.findViewById(R.id.answer_option_title)).getText().toString());

        // the options take a tap half a second after the question shows
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View first = topic.findViewById(R.id.answer_option_one);
        first.performClick();
        TextView won = (TextView) first.findViewById(R.id.answer_content_score);
        for (int i = 0; i < 200 && !"+20".contentEquals(won.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the server's result shows the points won", "+20", won.getText().toString());
        assertTrue(server.requests().toString(), server.requests().toString().contains("answer-api.example/answer/question"));

        room.publish("quiz-room", "{\"t\":23,\"uid\":\"u1\",\"sum_score\":20}".getBytes(StandardCharsets.UTF_8), 1, false);
        TextView score = (TextView) topic.findViewById(R.id.answer_owner_score);
        for (int i = 0; i < 200 && !"20".contentEquals(score.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the room's score message shows the player's score", "20", score.getText().toString());
    }

    /** A question's answer as the quiz server seals it into the message's sign (DecryptUtil's cipher). */
    private static String sealed(String answer) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("<TOPIC_KEY>".getBytes(StandardCharsets.UTF_8))));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(answer.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aPairingThatTimesOutOffersToTryAgainOrLeave() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerPairingActivity.class).putExtra("data", "{\"type\":1}");
        AnswerPairingActivity pairing = LiveTab.opened(Robolectric.buildActivity(AnswerPairingActivity.class, intent)).setup().get();
        for (int i = 0; i < 62; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        TextView leave = (TextView) pairing.getSupportFragmentManager().findFragmentByTag(AnswerDialog.class.getName()).getView()
                .findViewById(R.id.answer_dialog_button_default);
        assertEquals(pairing.getString(R.string.answer_dialog_leave_txt), leave.getText().toString());
        leave.performClick();
        assertTrue(pairing.isFinishing());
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
