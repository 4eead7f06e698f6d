package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The short-video messages, opened from the app's message-centre link: all messages come
 * from the server, and a reply to the user's comment opens the video's player page with its
 * comments shown, asked for at that comment.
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
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void allMessagesComeFromTheServerAndAReplyOpensTheVideoAtItsComment() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahmsg")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        NewsActivity news = LiveTab.opened(Robolectric.buildActivity(NewsActivity.class, opened)).setup().get();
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

        ActivityController<VideosActivity> page = LiveTab.opened(Robolectric.buildActivity(VideosActivity.class, video)).setup();
        VideosActivity player = page.get();
        RecyclerView comments = null;
        for (int i = 0; i < 200 && (comments == null || comments.getChildCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            View panel = player.findViewById(ResourceIds.id.popu_comment_view);
            comments = panel == null ? null : (RecyclerView) panel.findViewById(ResourceIds.id.popu_commnet_list);
            if (comments != null) {
                comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                comments.layout(0, 0, 1080, 1600);
            }
        }
        // noah.api.example/video/list/vid.json gives the video, comment/list.json its comments
        assertEquals("Morning run by the river", ((TextView) player.findViewById(ResourceIds.IdResources.play_video_title)).getText().toString());
        assertEquals("Which river is this?", ((TextView) comments.getChildAt(0).findViewById(ResourceIds.id.comment_content)).getText().toString());
        assertEquals("Nice pace", ((TextView) comments.getChildAt(1).findViewById(ResourceIds.id.comment_content)).getText().toString());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/video/list/vid") && r.query.contains("vid=sv1001")));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/comment/list")
                && r.query.contains("videoId=sv1001") && r.query.contains("commentId=c3003")));
    }

    @Test
    public void theContestTabShowsTheContestMessages() {
        NewsActivity news = LiveTab.opened(Robolectric.buildActivity(NewsActivity.class)).setup().get();
        TextView contest = news.findViewById(ResourceIds.id.news_tab_contest);
        contest.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(contest.isSelected());
        assertEquals(View.VISIBLE, news.findViewById(ResourceIds.id.contest_point).getVisibility());
    }
}
