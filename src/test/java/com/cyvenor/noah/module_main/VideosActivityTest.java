package com.cyvenor.noah.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvenor.noah.res.R;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The player page of a short-video link: a video the server no longer has shows the empty tip and
 * no comment panel; a video's comments open from its comments button, a comment's replies are
 * listed and a signed-in user's reply is sent under that comment.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    private StandInServer server;
    private ActivityController<VideosActivity> page;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aLinkWhoseVideoIsGoneShowsTheEmptyTipAndNoComments() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahvideo?vid=sv404")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), opened.getComponent().getClassName());
        page = LiveTab.opened(Robolectric.buildActivity(VideosActivity.class, opened)).setup();
        VideosActivity player = page.get();
        // the tip is on screen, empty, from the start: wait for its text (the answer comes on the
        // app's own threads, late when the machine is busy)
        TextView tip = null;
        for (long end = System.currentTimeMillis() + 10_000; (tip == null || tip.getText().length() == 0)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            tip = player.findViewById(R.id.empty_tip);
        }
        // noah.api.example/video/list/vid@vid=sv404.json: no videos
        assertEquals(player.getString(R.string.noah_tip_empty_video_list), tip.getText().toString());
        assertTrue(tip.isShown());
        assertNull(player.findViewById(ResourceIds.id.popu_comment_view));
    }

    @Test
    public void aCommentsRepliesAreListedAndAReplyIsSentUnderIt() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahvideo?vid=sv1001")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = LiveTab.opened(Robolectric.buildActivity(VideosActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
        View root = page.get().getWindow().getDecorView();
        waitFor(root, () -> root.findViewById(ResourceIds.IdResources.play_comments_tv) != null);
        root.findViewById(ResourceIds.IdResources.play_comments_tv).performClick();

        // noah.api.example/comment/list.json: "Which river is this?" (c3001) has a reply
        waitFor(root, () -> texts(root).contains("Nice pace"));
        View comments = root.findViewById(ResourceIds.id.popu_comment_view);
        comments.findViewById(ResourceIds.IdResources.comment_reply_layout).performClick();
        View detail = root.findViewById(ResourceIds.id.popu_comment_detail_view);
        // comment/replies.json
        waitFor(root, () -> texts(detail).contains("The one behind the old bridge"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/comment/replies") && r.query.contains("commentId=c3001")));

        detail.findViewById(ResourceIds.id.popu_comment_send_layout).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) find(input.getWindow().getDecorView(), EditText.class)).setText("Thanks");
        find(input.getWindow().getDecorView(), Button.class).performClick();
        waitFor(root, () -> server.requests().stream().anyMatch(r -> r.path.equals("/comment/add")));
        StandInServer.Request sent = server.requests().stream().filter(r -> r.path.equals("/comment/add")).findFirst().get();
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("videoId=sv1001") && params.contains("commentId=c3001") && params.contains("content=Thanks"));
        // the reply heads the replies
        waitFor(root, () -> texts(detail).contains("Thanks"));
    }

    @Test
    public void aCommentsLikeIsReportedWithTheVideosRdata() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://noahvideo?vid=sv1001")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = LiveTab.opened(Robolectric.buildActivity(VideosActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
        View root = page.get().getWindow().getDecorView();
        waitFor(root, () -> root.findViewById(ResourceIds.IdResources.play_comments_tv) != null);
        root.findViewById(ResourceIds.IdResources.play_comments_tv).performClick();
        waitFor(root, () -> texts(root).contains("Nice pace"));
        root.findViewById(ResourceIds.id.popu_comment_view)
                .findViewById(ResourceIds.IdResources.comment_like_action_layout).performClick();
        // the like's report carries the video's rdata (video/list/vid.json: "feed"), not its title
        waitFor(root, () -> server.requests().stream().anyMatch(r -> r.path.equals("/report/business")
                && (r.query + "&" + r.body).contains("act=like")));
        StandInServer.Request like = server.requests().stream().filter(r -> r.path.equals("/report/business")
                && (r.query + "&" + r.body).contains("act=like")).findFirst().get();
        assertTrue(like.toString(), (like.query + "&" + like.body).contains("rdata=feed"));
    }

    private static void waitFor(View root, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) {
            all.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
