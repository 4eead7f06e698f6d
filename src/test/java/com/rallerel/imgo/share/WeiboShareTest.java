package com.rallerel.imgo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.WeiboLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A Weibo share without a stored token goes through the Weibo sign-in screen with the share's
 * extras; the sign-in (a stand-in that answers "cancelled") ends the screen with its notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboShareTest {

    @Test
    public void withoutATokenTheShareGoesThroughSignIn() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent content = new ShareContent();
        content.setTitle("Episode 3");
        content.setDescription("desc");
        content.setVideoUrl("http://www.example/v/3");

        new WeiboShare(caller).share(caller, content);

        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(WeiboLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Episode 3", next.getStringExtra("title"));
        assertEquals("http://www.example/v/3", next.getStringExtra("action"));

        WeiboLoginActivity login = Robolectric.buildActivity(WeiboLoginActivity.class, next).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weibosdk_demo_toast_auth_canceled),
                ShadowToast.getTextOfLatestToast());
    }
}
