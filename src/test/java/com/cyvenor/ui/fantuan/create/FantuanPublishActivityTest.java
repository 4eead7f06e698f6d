package com.cyvenor.ui.fantuan.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.router.MGRouter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Writing a post in a fan group: the group's page opens the publish route with the group, the
 * user writes the post and taps publish; the post is sent to that group, and once the server has
 * taken it the page closes and hands the group task's toast back to the group's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanPublishActivityTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.ticket = "T-8";
        user.uuid = "u-8";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() {
        SessionManager.getInstance().clear();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    private StandInServer.Request await(String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (StandInServer.Request r : server.requests()) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request to " + path + ": " + server.requests());
    }

    @Test
    public void aTextPostGoesToTheGroupAndThePageCloses() throws Exception {
        // as the group's page opens it (FantuanStarHomepageFragment's publish button)
        Activity groupPage = Robolectric.buildActivity(Activity.class).setup().get();
        new MGRouter.Builder().create("/mgtv/FantuanPublishActivity").withInt("activity_type", 48)
                .withString("extra_fantuan_id", "5001").withString("extra_name", "Star Lin").build().openResult(groupPage, 112);
        Intent route = shadowOf(groupPage).getNextStartedActivity();
        assertEquals(FantuanPublishActivity.class.getName(), route.getComponent().getClassName());

        FantuanPublishActivity publish = Robolectric.buildActivity(FantuanPublishActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) publish.findViewById(R.id.etTitle)).setText("Saturday");
        ((EditText) publish.findViewById(R.id.etContent)).setText("See you all at the concert on Saturday night!");
        publish.findViewById(R.id.ivPublish).performClick();

        StandInServer.Request create = await("/feed/create");
        assertTrue(create.body, create.body.contains("fantuanId=5001"));
        assertTrue(create.body, create.body.contains("content=See+you+all") || create.body.contains("content=See%20you%20all"));
        assertTrue(create.body, create.body.contains("ticket=T-8"));
        await("/task/toast");
        for (int i = 0; i < 100 && !publish.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("the page closes once the post is in", publish.isFinishing());
        // the group's page is handed the task's toast
        assertEquals(4097, shadowOf(publish).getResultCode());
        assertEquals("Posted: +5 group points", shadowOf(publish).getResultIntent().getStringExtra("content"));
    }
}
