package com.cyvenor.ui.fantuan.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.topic.fragment.TopicFeedFragment;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/**
 * A topic's page from the app's topic link: it shows the topic's header (its title from the
 * server) above its tabs, whose sort tabs keep the server's order, also when the recommend answer
 * holds no data.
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
        SessionManager.getInstance().clear();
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

    @Test
    public void fiveSortTabsKeepTheServersOrder() throws Exception {
        // topic/feed/list@topicId=t5.json lists five sort options
        FantuanTopicDetailActivity page = openTopic("t5");
        LiveTab.await(() -> tabTitles(page).contains("All time"));
        List<String> titles = tabTitles(page);
        assertTrue(titles.toString(), titles.contains("Latest"));
        assertEquals(Arrays.asList("Latest", "Hot", "Week", "Month", "All time"),
                titles.subList(titles.indexOf("Latest"), titles.size()));
    }

    @Test
    public void aRecommendAnswerWithoutDataStillShowsTheSortTabs() throws Exception {
        // topic/feed/rcTab@topicId=t6.json answers with no data object
        FantuanTopicDetailActivity page = openTopic("t6");
        LiveTab.await(() -> tabTitles(page).contains("Hot"));
        List<String> titles = tabTitles(page);
        assertTrue(titles.toString(), titles.contains("Latest") && titles.contains("Hot"));
    }

    @Test
    public void aSignedInUsersScrollOnMobileDataShowsAPostsCommentBar() throws Exception {
        FantuanTopicDetailActivity page = openTopic("t1");
        LiveTab.await(() -> sortTabsList(page) != null && sortTabsList(page).getChildCount() > 0);
        RecyclerView list = sortTabsList(page);
        SignIn.bySmsCode(server);
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        list.smoothScrollBy(0, 1);
        // the comment bar comes 2 s after the list stops
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        boolean shown = false;
        for (FantuanRecommendItem item : ((CommonRecyclerAdapter<FantuanRecommendItem>) list.getAdapter()).getDatas()) {
            shown |= item.showComment;
        }
        assertTrue("a post's comment bar shows", shown);
    }

    /** The list of the page's first sort tab, once it is there. */
    private static RecyclerView sortTabsList(FantuanTopicDetailActivity page) {
        for (Fragment tabs : page.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : tabs == null ? new ArrayList<Fragment>() : tabs.getChildFragmentManager().getFragments()) {
                if (tab instanceof TopicFeedFragment && tab.getView() != null) {
                    return tab.getView().findViewById(R.id.vRecycler);
                }
            }
        }
        return null;
    }

    /** Opens the topic's page from the app's topic link. */
    private static FantuanTopicDetailActivity openTopic(String topicId) throws Exception {
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fantuanTopic?topicId=" + topicId)))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FantuanTopicDetailActivity.class.getName(), next.getComponent().getClassName());
        return LiveTab.opened(Robolectric.buildActivity(FantuanTopicDetailActivity.class, next)).setup().get();
    }

    /** The titles of the page's tabs, left to right. */
    private static List<String> tabTitles(FantuanTopicDetailActivity page) {
        List<String> titles = new ArrayList<>();
        ViewPager pager = page.findViewById(R.id.vpPager);
        SmartTabLayout tabs = page.findViewById(R.id.vSmartTabLayout);
        if (pager == null || tabs == null || pager.getAdapter() == null) {
            return titles;
        }
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (tabs.getTabAt(i) != null) {
                titles.add(((TextView) tabs.getTabAt(i).findViewById(R.id.tvTitle)).getText().toString());
            }
        }
        return titles;
    }
}
