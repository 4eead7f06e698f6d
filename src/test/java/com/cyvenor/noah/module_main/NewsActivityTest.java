package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.res.ResourceIds;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The short-video messages, opened as the home page's message icon opens them: all messages come
 * from the server, and a reply to the user's comment opens the video at that comment.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void allMessagesComeFromTheServerAndAReplyOpensItsComment() throws Exception {
        FirstStart.pass();
        MediumApi.openMessageCenter();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, opened).setup().get();
        RecyclerView messages = news.findViewById(ResourceIds.id.message_list);
        for (int i = 0; i < 200 && messages.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            messages.layout(0, 0, 1080, 1600);
        }
        // noah.api.example/message/list.json: a reply, then a notice
        View reply = messages.getChildAt(0);
        assertEquals("RiverWalker", ((TextView) reply.findViewById(ResourceIds.id.message_item_name)).getText().toString());
        assertEquals("You：Which river is this?", ((TextView) reply.findViewById(ResourceIds.id.message_item_apply)).getText().toString());
        assertEquals(View.GONE, messages.getChildAt(1).findViewById(ResourceIds.id.message_item_name).getVisibility());

        reply.performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("sv1001", video.getStringExtra("vid"));
        assertEquals("c3003", video.getStringExtra("commentId"));
    }
}
