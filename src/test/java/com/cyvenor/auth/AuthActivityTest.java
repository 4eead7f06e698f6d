package com.cyvenor.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.cyvenor.ui.browser.WebActivity;
import com.teltenix.notification.NotificationTempActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web action of the app's entry for other packages: the page opens for an intent that carries
 * the auth key, as the ad notification's click sends it, and not for one without the key.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private static Intent webIntent(String data) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.auth.AuthActivity"));
        intent.setData(Uri.parse(data));
        intent.putExtra("extra_url", "https://ad-landing.example/page");
        return intent;
    }

    @Test
    public void theNotificationsClickWithTheAuthKeyOpensThePage() {
        Intent click = new Intent(RuntimeEnvironment.getApplication(), NotificationTempActivity.class);
        click.putExtra("notification_click_url", "https://ad-landing.example/page");
        Robolectric.buildActivity(NotificationTempActivity.class, click).setup();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), web.getComponent().getClassName());

        Robolectric.buildActivity(AuthActivity.class, web).setup();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://ad-landing.example/page", open.getStringExtra("url"));
    }

    @Test
    public void aWebActionWithoutTheAuthKeyOpensNoPage() {
        Robolectric.buildActivity(AuthActivity.class, webIntent("action=web")).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
