package com.cyvenor.ui.fantuan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.search.FantuanSearchFragment;
import com.cyvenor.ui.fantuan.square.activity.FantuanSquareStarFragment;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPlayTest;
import com.cyvenor.ui.liveroom.main.LiveRoomActivity;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The fans tab of the main screen: its "Recommended" page asks for the fan-group square and shows
 * each post in the row of its kind (text, pictures, video, shared card, a running live, a live to
 * come, an ad slot); a tap on the running live opens its live room; a signed-in user's subscription to a live to
 * come and like on a post are sent and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldFantuanMainFragmentTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() throws Exception {
        LiveTab.close();
        SessionManager.getInstance().clear();
        // a post's praise is kept for the app's run: the next test finds it unpraised
        new CommentCacheUtil(null).removePraise("90001");
        System.clearProperty("imgo.server");
        server.stop();
    }

    /** Opens the fans tab from the main screen and waits for the square feed's rows (also the post and group pages' tests). */
    public static RecyclerView openFansTab() throws Exception {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment");
        ((MgFragmentTabHost) tabs.getView().findViewById(R.id.main_tab_host)).getTab(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View fans = tabs.getCurrentFragment().getView();
        // signed in, the followed groups come as tabs and their arrival rebuilds the pager's pages:
        // the square feed's list is taken once they are there
        // (the answers may come late when the machine is busy: the waits go by the clock)
        RecyclerView groups = fans.findViewById(R.id.ivTabList);
        await(() -> !SessionManager.isUserLogined() || groups.getAdapter().getItemCount() >= 2);
        // the list on screen now, with its rows laid out
        await(() -> shown(fans.findViewById(R.id.rvList), 4));
        return fans.findViewById(R.id.rvList);
    }

    /** Whether the list is on screen with at least that many rows, laid out. */
    public static boolean shown(RecyclerView list, int rows) {
        if (list == null || !list.isAttachedToWindow() || list.getAdapter() == null || list.getAdapter().getItemCount() < rows) {
            return false;
        }
        layOut(list);
        return list.findViewHolderForAdapterPosition(rows - 1) != null;
    }

    @Test
    public void theFansTabListsTheSquareFeed() throws Exception {
        RecyclerView list = openFansTab();
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.path.equals("/feed/square")));
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(R.layout.item_fantuan_feed_text, list.getAdapter().getItemViewType(0));
        assertEquals(R.layout.item_fantuan_feed_picture_new, list.getAdapter().getItemViewType(1));
        assertEquals(R.layout.item_fantuan_feed_video, list.getAdapter().getItemViewType(2));
        assertEquals(R.layout.item_fantuan_feed_share_info, list.getAdapter().getItemViewType(3));
        assertEquals(R.layout.item_fantuan_feed_living, list.getAdapter().getItemViewType(4));
        assertEquals(R.layout.item_fantuan_feed_live, list.getAdapter().getItemViewType(5));
        assertEquals("Rehearsal went well, see you all on Saturday!", text(list, 0, R.id.tvDesc));
        assertEquals("Photos from the fan meeting", text(list, 1, R.id.tvDesc));
        assertEquals("02:05", text(list, 2, R.id.txtVideoDuration));
        assertEquals("Episode 12", text(list, 3, R.id.share_title));
    }

    @Test
    public void aPostsRowShowsItsDate() throws Exception {
        RecyclerView list = openFansTab();
        String published = text(list, 0, R.id.tvPublish);
        assertTrue(published, published.contains("2 hours ago"));
    }

    @Test
    public void anAdSlotOfTheSquareFeedIsARowWhoseSlotStaysHiddenWithNoAd() throws Exception {
        RecyclerView list = openFansTab();
        await(() -> shown(list, 7));
        assertEquals(com.rallerel.player.R.layout.empty_ad_layout, list.getAdapter().getItemViewType(6));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void aTapOnARunningLiveOpensItsLiveRoom() throws Exception {
        RecyclerView list = openFansTab();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rlVideo).performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("a7601", room.getStringExtra("bundle_activity_id"));
    }

    @Test
    public void theSubscribeButtonOfALiveToComeSubscribes() throws Exception {
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        SessionManager.getInstance().updateUserInfo(user);
        RecyclerView list = openFansTab();
        await(() -> shown(list, 6));
        String subscribed = RuntimeEnvironment.getApplication().getString(R.string.fantuan_feed_live_subscribed);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fantuan_feed_live_subscribe), text(list, 5, R.id.tvLiveSubscribe));
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rlLiveOrder).performClick();
        await(() -> shown(list, 6) && subscribed.equals(text(list, 5, R.id.tvLiveSubscribe)));
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/yy/subscribe") && r.toString().contains("aid=a7602")));
        assertEquals(subscribed, text(list, 5, R.id.tvLiveSubscribe));
    }

    @Test
    public void aLikeOnAPostIsSentAndCountedAndATapMoreTakesItBack() throws Exception {
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        SessionManager.getInstance().updateUserInfo(user);
        RecyclerView list = openFansTab();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlPraise).performClick();
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/feed/addPraise")));
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/feed/addPraise") && r.toString().contains("feedId=90001")));
        layOut(list);
        assertEquals("49", text(list, 0, R.id.tvPraise));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlPraise).performClick();
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/feed/removePraise")));
        layOut(list);
        assertEquals("48", text(list, 0, R.id.tvPraise));
    }

    @Test
    public void aTouchOnAPostsPraiseButtonPraisesIt() throws Exception {
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        SessionManager.getInstance().updateUserInfo(user);
        RecyclerView list = openFansTab();
        // the list back in its place on the screen, then a finger on the first post's praise button
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View praise = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlPraise);
        VodPlayerPlayTest.touch(praise);
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/feed/addPraise")));
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/feed/addPraise") && r.toString().contains("feedId=90001")));
        layOut(list);
        assertEquals("49", text(list, 0, R.id.tvPraise));
    }

    @Test
    public void backFromTheThirdPageTwiceShowsTheFirstPageAgain() throws Exception {
        RecyclerView list = openFansTab();
        Context context = list.getContext();
        while (!(context instanceof MainActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        MainFragment tabs = (MainFragment) ((MainActivity) context).getSupportFragmentManager().findFragmentByTag("main_fragment");
        FoldFantuanMainFragment fans = (FoldFantuanMainFragment) tabs.getCurrentFragment();
        fans.navigateToPage(FoldFantuanMainFragment.TYPE_OPEN_SEARCH, new Bundle());
        fans.navigateToPage(FoldFantuanMainFragment.TYPE_SQUARE_STAR, new Bundle());
        fans.navigateToPage(FoldFantuanMainFragment.TYPE_SQUARE_ACTIVITY, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();

        fans.navigateToPage(FoldFantuanMainFragment.TYPE_POP, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fans.getChildFragmentManager().findFragmentById(R.id.vice_page) instanceof FantuanSquareStarFragment);
        fans.navigateToPage(FoldFantuanMainFragment.TYPE_POP, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fans.getChildFragmentManager().findFragmentById(R.id.vice_page) instanceof FantuanSearchFragment);
    }

    /**
     * Waits, by the clock, until the condition holds: the app's answers come on its own threads,
     * late when the machine is busy.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
    }

    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    public static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
