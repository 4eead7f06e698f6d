package com.cyvenor.ui.fantuan.userhomepage;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.layOut;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.openFansTab;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.shown;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.text;
import static com.cyvenor.ui.live.hall.LiveTab.opened;
import static com.cyvenor.ui.player.VodPlayerPlayTest.surfaceAppears;
import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity;
import com.cyvenor.ui.fantuan.detailplay.util.FantuanVideoCacheManager;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.grade.FantuanMembersActivity;
import com.cyvenor.ui.fantuan.livehistory.FantuanLiveHistoryActivity;
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.live.hall.LiveTab;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.StandInServer;

/**
 * A group's page, as the fans tab opens it: a post's group name in the square feed opens the
 * group's page with the group's name and its posts; a finished live among them opens its
 * history, a video the video's player, and a video plays in its row, where a tap opens its page;
 * the group's five videos have their Videos tab, which lists them; the page's fans tag opens the group's members (both sections), and its join button follows
 * the group.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanStarHomepageActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        forgetTheVideoManager();
    }

    @After
    public void stopServer() throws Exception {
        LiveTab.close();
        forgetTheVideoManager();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aPostsGroupNameOpensTheGroupPage() throws Exception {
        FantuanStarHomepageActivity group = openGroupPage();
        await(() -> shown(group.findViewById(R.id.rvIndex), 2));
        StandInServer.Request timeline = server.requests().stream().filter(r -> r.path.equals("/v3/fantuan/timeline")).findFirst().get();
        assertTrue(timeline.toString(), timeline.toString().contains("fantuanId=5001"));
        assertEquals("Who is coming to the fan meeting next week?", text(group.findViewById(R.id.rvIndex), 1, R.id.tvDesc));
    }

    @Test
    public void aFinishedLiveInTheGroupOpensItsHistory() throws Exception {
        FantuanStarHomepageActivity group = openGroupPage();
        await(() -> shown(group.findViewById(R.id.rvIndex), 3));
        RecyclerView posts = group.findViewById(R.id.rvIndex);
        posts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rlVideo).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanLiveHistoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p7701", started.getStringExtra("fantuan_live_history_vid"));

        opened(Robolectric.buildActivity(FantuanLiveHistoryActivity.class, started)).setup();
        await(() -> server.requests().stream().anyMatch(r -> r.path.equals("/room/config")));
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/room/config") && r.toString().contains("activityId=a7701")));
    }

    @Test
    public void aVideoInTheGroupOpensTheVideosPlayer() throws Exception {
        FantuanStarHomepageActivity group = openGroupPage();
        await(() -> shown(group.findViewById(R.id.rvIndex), 4));
        RecyclerView posts = group.findViewById(R.id.rvIndex);
        posts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivVideo).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanDetailPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("880031", ((FeedListBean) started.getSerializableExtra(FantuanDetailPlayActivity.EXTRA_FEED)).video.videoId);

        FantuanDetailPlayActivity player = opened(Robolectric.buildActivity(FantuanDetailPlayActivity.class, started)).setup().get();
        assertFalse(player.isFinishing());
    }

    @Test
    public void theGroupsVideoPlaysInItsRowAndATapOpensItsPage() throws Exception {
        // autoplay: on Wi-Fi, with more than 2 GB of memory
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        FantuanVideoCacheManager.getInstance().removeCacheEntry("880031");
        FantuanStarHomepageActivity group = openGroupPage();
        RecyclerView posts = group.findViewById(R.id.rvIndex);
        await(() -> shown(posts, 4));

        // a second after page one, the visible video plays in its row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FantuanDetailPlayerView player = posts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivPlayerView);
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.equals("/vod/hd")));
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/v8/video/getSource") && r.toString().contains("videoId=880031")));
        surfaceAppears(player);
        waitFor(() -> player.getVideoPlayer().isPlaying());
        assertTrue("the row's video plays", player.getVideoPlayer().isPlaying());

        // a tap on it opens the video's page, which takes the playing player over
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanDetailPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4097, started.getIntExtra(FantuanDetailPlayActivity.EXTRA_PLAY_TYPE, 0));
        assertEquals("880031", ((FeedListBean) started.getSerializableExtra(FantuanDetailPlayActivity.EXTRA_FEED)).video.videoId);

        FantuanDetailPlayActivity page = opened(Robolectric.buildActivity(FantuanDetailPlayActivity.class, started)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the page holds the row's player", player.getRootView() == page.getWindow().getDecorView());
        assertTrue("and it plays on", player.getVideoPlayer().isPlaying());
    }

    @Test
    public void aGroupWithFiveVideosHasItsVideosTab() throws Exception {
        View videos = ((SmartTabLayout) openGroupPage().findViewById(R.id.stlChannel)).getTabAt(1);
        assertEquals("Videos", ((TextView) videos.findViewById(R.id.tvTitle)).getText().toString());
        videos.performClick();
        RecyclerView list = videos.getRootView().findViewById(R.id.video_list);
        await(() -> shown(list, 5));
        assertEquals("Backstage clip", text(list, 0, R.id.tvTitle));
    }

    @Test
    public void theFansTagOpensTheGroupsMembers() throws Exception {
        openGroupPage().findViewById(R.id.lFansTag).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanMembersActivity.class.getName(), started.getComponent().getClassName());

        FantuanMembersActivity members = opened(Robolectric.buildActivity(FantuanMembersActivity.class, started)).setup().get();
        RecyclerView sections = members.findViewById(R.id.ivRecycler);
        // the managers' list is the first section's
        await(() -> shown(sections, 1) && shown(sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRecycler), 1));
        assertEquals("Star Lin members", ((TextView) members.findViewById(R.id.ivTitle)).getText().toString());
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/fantuan/memberList") && r.toString().contains("fantuanId=5001")));
        RecyclerView managers = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRecycler);
        assertEquals("Morning Star", text(managers, 0, R.id.name));
        // the creatives' page (type 2) is the second section's, whenever it answers
        await(() -> shown(sections, 2) && shown(sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivRecycler), 1));
        assertEquals("Evening Painter", text(sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivRecycler), 0, R.id.name));
    }

    @Test
    public void joiningTheGroupFollowsIt() throws Exception {
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        SessionManager.getInstance().updateUserInfo(user);
        FantuanStarHomepageActivity group = openGroupPage();
        TextView join = group.findViewById(R.id.ivJoin);
        assertEquals("Join", join.getText().toString());

        group.findViewById(R.id.star_info_frame).findViewById(R.id.btn_guanzhu).performClick();
        await(() -> join.getText().toString().equals("Sign in"));
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/fans/addFollow") && r.toString().contains("artistId=5001")));
        assertEquals("Sign in", join.getText().toString());
    }

    @Test
    public void aSignedInNonMemberIsAskedToJoinBeforePosting() throws Exception {
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        SessionManager.getInstance().updateUserInfo(user);
        FantuanStarHomepageActivity group = openGroupPage();

        group.findViewById(R.id.ivPublish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("the join prompt shows", prompt != null && prompt.isShowing());
        assertEquals(group.getString(R.string.fantuan_need_join_to_publish_dialog),
                ((TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The feeds' video manager keeps the application, memory and players it first saw. */
    private static void forgetTheVideoManager() throws Exception {
        Field manager = FeedVideoManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** Opens a post's group from the fans tab and waits for the group's name. */
    private static FantuanStarHomepageActivity openGroupPage() throws Exception {
        RecyclerView list = openFansTab();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llGroup).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanStarHomepageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5001", started.getStringExtra("KEY_UUID"));

        FantuanStarHomepageActivity group = opened(Robolectric.buildActivity(FantuanStarHomepageActivity.class, started)).setup().get();
        TextView name = group.findViewById(R.id.tv_user_info_name);
        await(() -> name.getText().toString().equals("Star Lin"));
        assertEquals("Star Lin", name.getText().toString());
        return group;
    }
}
