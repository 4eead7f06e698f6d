package com.cyvenor.ui.fantuan.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A topic's page from the app's topic link: it shows the topic's header (its title from the
 * server) above its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanTopicDetailActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theTopicLinkOpensTheTopicsPageWithItsTitle() throws Exception {
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fantuanTopic?topicId=t1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanTopicDetailActivity.class.getName(), next.getComponent().getClassName());

        FantuanTopicDetailActivity page = LiveTab.opened(Robolectric.buildActivity(FantuanTopicDetailActivity.class, next)).setup().get();
        // fantuan.service.example/topic/detail.json
        TextView title = page.findViewById(R.id.topicTitle);
        LiveTab.await(() -> title.length() > 0);
        assertEquals("Behind the finale", title.getText().toString());
        OnScreen.assertLaidOut(title);
    }
}
