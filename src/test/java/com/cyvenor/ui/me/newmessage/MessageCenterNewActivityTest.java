package com.cyvenor.ui.me.newmessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.ui.me.newmessage.fragment.MessageCenterCommentFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The messages entry of the Me tab, signed in: the message centre lists the message server's
 * conversations, and the comments one opens the comments and replies sent to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterNewActivityTest {

    private StandInServer server;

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
    public void theConversationsComeFromTheServerAndOpenTheirMessages() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(MainFragment.TAB_ME).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.lMsgLayout).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCenterNewActivity.class.getName(), opened.getComponent().getClassName());

        MessageCenterNewActivity centre = LiveTab.opened(Robolectric.buildActivity(MessageCenterNewActivity.class, opened)).setup().get();
        MessageCenterNewFragment page = ReflectionHelpers.getField(centre, "messageFragment");
        RecyclerView conversations = waitForRows(() -> page.mainFragment.mRecyclerView, 2);
        // message.user.video-site.example/message/newMessageList.json
        assertEquals("Comments", ((TextView) conversations.getChildAt(0).findViewById(R.id.id_subject)).getText().toString());

        conversations.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageCenterCommentFragment comments = (MessageCenterCommentFragment) page.currentFragment;
        RecyclerView replies = waitForRows(() -> comments.mRecyclerView, 1);
        // message/messageList.json: Lee's reply to the user's comment
        assertEquals("The last scene was the best",
                ((TextView) replies.getChildAt(0).findViewById(R.id.tv_last_content)).getText().toString());
    }

    @Test
    public void aRefreshOfTheCommentsWithNoListShowsTheEmptyView() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        MessageCenterNewActivity centre = LiveTab.opened(Robolectric.buildActivity(MessageCenterNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterNewActivity.class))).setup().get();
        MessageCenterNewFragment page = ReflectionHelpers.getField(centre, "messageFragment");
        waitForRows(() -> page.mainFragment.mRecyclerView, 2).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageCenterCommentFragment comments = (MessageCenterCommentFragment) page.currentFragment;
        waitForRows(() -> comments.mRecyclerView, 1);

        // the server's answer to a refresh carries data but no messageList
        page.showCommentList(true, null);
        assertEquals(View.VISIBLE, comments.rl_empty.getVisibility());
    }

    private static RecyclerView waitForRows(java.util.function.Supplier<RecyclerView> list, int rows) throws InterruptedException {
        RecyclerView view = null;
        for (int i = 0; i < 200 && (view == null || view.getChildCount() < rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            view = list.get();
            if (view != null) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 1080, 1920);
            }
        }
        assertEquals(rows, view.getChildCount());
        return view;
    }
}
