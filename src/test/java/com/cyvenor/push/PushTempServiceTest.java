package com.cyvenor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvenor.notification.ui.NotificationTempActivity;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/**
 * A tapped web push: the push service opens the notification screen with the push's extras, and
 * that screen sends the user to the main screen with the page to open.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTempServiceTest {

    @Test
    public void webPushOpensThePageThroughTheMainScreen() {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        Intent command = new Intent(app, PushTempService.class)
                .putExtra(PushTempService.KEY_COMMAND, PushTempService.COMMAND_PROCESS)
                .putExtra("push_id", "p-1")
                .putExtra("msg_id", "m-1")
                .putExtra("push_json", "{\"type\":2,\"content\":\"https%3A%2F%2Fm.example%2Fevent\"}")
                .putExtra("notification_type", 1);
        ServiceController<PushTempService> service = Robolectric.buildService(PushTempService.class, command)
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationTempActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m-1", opened.getStringExtra("msg_id"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        NotificationTempActivity screen = Robolectric.buildActivity(NotificationTempActivity.class, opened).create().get();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(20, main.getIntExtra("extra_outside_jump_type", 0));
        assertEquals("https://m.example/event", main.getBundleExtra("extra_outside_jump_data").getString("jump_path"));
        assertTrue(screen.isFinishing());
    }
}
