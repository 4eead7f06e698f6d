package com.cyvenor.push.huawei.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvenor.notification.ui.NotificationTempActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.huawei.hms.support.api.push.PushReceiver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.server.StandInServer;

/**
 * A push message from the phone maker's push service: the receiver hands it to the app's push
 * handler (loaded by name), which shows it in the notification bar; tapping it opens the
 * notification screen, which hands the message's page to the main screen, which opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class HWMsgReceiverTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @After
    public void closeTheScreens() {
        LiveTab.close();
    }

    @Test
    public void aBlankPushMessageShowsNoNotification() {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        new HWMsgReceiver().onReceive(app, new Intent(PushReceiver.ACTION_MESSAGE)
                .putExtra("msg_data", " ".getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void pushMessageShowsInTheNotificationBarAndItsTapOpensThePage() {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"type\":2,\"title\":\"New episode tonight\",\"content\":\"https%3A%2F%2Fm.example%2Fevent\"}";
        new HWMsgReceiver().onReceive(app, new Intent(PushReceiver.ACTION_MESSAGE)
                .putExtra("msg_data", payload.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification message = shown.get(0);
        assertEquals(app.getString(com.rallerel.imgo.activity.R.string.mg_app_name),
                message.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New episode tonight", message.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(message.contentIntent).getSavedIntent();
        assertEquals(NotificationTempActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(payload, tap.getStringExtra("push_json"));
        assertEquals(2, tap.getIntExtra("rom_type", 0));

        NotificationTempActivity notice = LiveTab.opened(Robolectric.buildActivity(NotificationTempActivity.class, tap)).create().get();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainScreen = LiveTab.opened(Robolectric.buildActivity(MainActivity.class, main)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(mainScreen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example/event", page.getStringExtra("url"));
    }
}
