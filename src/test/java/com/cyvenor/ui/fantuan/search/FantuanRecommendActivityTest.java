package com.cyvenor.ui.fantuan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.personalcenter.main.me.MainMeFragment;
import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

import java.util.function.BooleanSupplier;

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
 * More fan groups, opened by a signed-in user who follows no group from the Me tab's fan-group
 * card: the search box shows the server's suggested keyword, the stars page lists recommended
 * groups, and joining one asks the server to follow it and turns its button into "enter".
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanRecommendActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void signOut() {
        LiveTab.close();
        SessionManager.getInstance().clear();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    private static void settle(RecyclerView list, int items) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < items); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void joinARecommendedGroup() throws Exception {
        MainMeFragment me = MainMeFragmentTest.openMeTab();
        SignIn.bySmsCode(server);
        // the fan-group card, last in the module list; the stand-in serves no followed groups
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainMeFragmentTest.card(me, 4).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanRecommendActivity.class.getName(), intent.getComponent().getClassName());
        FantuanRecommendActivity page = LiveTab.opened(Robolectric.buildActivity(FantuanRecommendActivity.class, intent)).setup().get();
        Fragment stars = page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = stars.getView().findViewById(R.id.recyclerView);
        settle(list, 2);
        // the keyword comes in its own answer, which may come after the list's
        TextView keyword = page.findViewById(R.id.etSearchKeyword);
        LiveTab.await(() -> "Star Lin".equals(keyword.getText().toString()));
        assertEquals("Star Lin", keyword.getText().toString());

        RecyclerView.ViewHolder group = list.findViewHolderForAdapterPosition(0);
        assertEquals("Star Lin's fan group", ((TextView) group.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("1.2万 members · 860 posts", ((TextView) group.itemView.findViewById(R.id.info)).getText().toString());
        TextView join = group.itemView.findViewById(R.id.btn_guanzhu);
        assertEquals(page.getString(R.string.fantuan_join), join.getText().toString());
        join.performClick();

        String enter = page.getString(R.string.enter);
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !enter.contentEquals(joinButton(list).getText()); ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StandInServer.Request follow = server.requests().stream().filter(r -> r.path.equals("/fans/addFollow")).findFirst().get();
        String sent = follow.query + " " + follow.body;
        assertTrue(sent, sent.contains("artistId=5001") && sent.contains("uuid=u-1001"));
        assertEquals(enter, joinButton(list).getText().toString());
        page.finish();
        me.getActivity().finish();
    }

    @Test
    public void aSwipeToTheSecondPageIsReportedWhenThePageComesBack() throws Exception {
        FirstStart.pass();
        ActivityController<FantuanRecommendActivity> screen = LiveTab.opened(Robolectric.buildActivity(FantuanRecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FantuanRecommendActivity.class))).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().resume();

        // the page view sent on return names the second page's type, 3
        BooleanSupplier sent = () -> server.requests().stream().map(Object::toString)
                .anyMatch(r -> r.matches("(?s).*act\\W+pv\\b.*") && r.matches("(?s).*cpn\\W+7205\\b.*") && r.matches("(?s).*cpid\\W+3\\b.*"));
        FoldFantuanMainFragmentTest.await(sent);
        assertTrue(server.requests().toString(), sent.getAsBoolean());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        FirstStart.pass();
        FantuanRecommendActivity page = LiveTab.opened(Robolectric.buildActivity(FantuanRecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FantuanRecommendActivity.class))).setup().get();
        RecyclerView list = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        settle(list, 2);
        // the network is gone while the second page is asked for, then back
        server.stop();
        scrollToTheEnd(list);
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        scrollToTheEnd(list);

        BooleanSupplier asked = () -> server.requests().stream().anyMatch(r -> r.path.equals("/fantuan/recommendList") && r.toString().contains("page=2"));
        FoldFantuanMainFragmentTest.await(asked);
        assertTrue(server.requests().toString(), asked.getAsBoolean());
    }

    /** A short list window, scrolled up and down to its last row (as a finger does). */
    private static void scrollToTheEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView joinButton(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_guanzhu);
    }
}
