package com.cyvenor.ui.fantuan.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;

/**
 * The fan groups' vote, as the app's link opens it (imgotv://fantuanVoting): the open votes are
 * listed, and a signed-in user's vote is sent for the group and counted in its row; a switch to
 * the other tab reports that tab's page view once.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanVoteDetailActivityTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() {
        LiveTab.close();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aVoteIsSentAndCounted() throws Exception {
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fantuanVoting")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanVoteDetailActivity.class.getName(), next.getComponent().getClassName());

        FantuanVoteDetailActivity page = LiveTab.opened(Robolectric.buildActivity(FantuanVoteDetailActivity.class, next)).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 500 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = page.findViewById(R.id.ivRecycler);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Moonlight Band", ((TextView) row.itemView.findViewById(R.id.ivName)).getText().toString());
        assertEquals("30 votes", ((TextView) row.itemView.findViewById(R.id.voteNum)).getText().toString());

        row.itemView.findViewById(R.id.ivVote).performClick();
        TextView left = page.findViewById(R.id.txt_today_left);
        for (int i = 0; i < 500 && !left.getText().toString().equals("Votes left today: 2"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Votes left today: 2", left.getText().toString());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/vote/voting") && r.toString().contains("applyId=701")));
        list.layout(0, 0, 1080, 4000);
        row = list.findViewHolderForAdapterPosition(0);
        assertEquals("31 votes", ((TextView) row.itemView.findViewById(R.id.voteNum)).getText().toString());
    }

    @Test
    public void aSwitchToTheSuccessTabReportsItsPageOnce() throws Exception {
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fantuanVoting")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FantuanVoteDetailActivity page = LiveTab.opened(Robolectric.buildActivity(FantuanVoteDetailActivity.class, next)).setup().get();
        LiveTab.awaitQuietNetwork();
        assertEquals(0, pageViews("7241"));

        ((ViewPager) page.findViewById(R.id.ivViewPager)).setCurrentItem(1);
        LiveTab.await(() -> pageViews("7241") > 0);
        LiveTab.awaitQuietNetwork();
        assertEquals(1, pageViews("7241"));
    }

    /** The page views (act=pv) that the report server took for the page cpn. */
    private int pageViews(String cpn) {
        int count = 0;
        for (StandInServer.Request report : server.reports()) {
            String sent = URLDecoder.decode(report.toString(), StandardCharsets.UTF_8);
            if (sent.contains("act=pv") && sent.matches("(?s).*[?&=]cpn=" + cpn + "([&\\s].*)?")) {
                count++;
            }
        }
        return count;
    }
}
