package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvenor.ui.browser.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped push goes through NotificationTempActivity to NotificationActivity, which opens what the
 * push names: a web push its page, a play push without a video the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private static Intent tap(Intent push) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(NotificationTempActivity.class, push).create();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), notice.getComponent().getClassName());
        Robolectric.buildActivity(NotificationActivity.class, notice).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPushOpensWhatItNames() {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(app, NotificationTempActivity.class).putExtra("notification_type", 1);

        Intent page = tap(new Intent(push).putExtra("type", 2).putExtra("content", "http://event.tvportal.example/summer"));
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://event.tvportal.example/summer", page.getStringExtra("url"));

        Intent main = tap(new Intent(push).putExtra("type", 1));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(false, main.getBooleanExtra("show_main_ad", true));
    }
}
