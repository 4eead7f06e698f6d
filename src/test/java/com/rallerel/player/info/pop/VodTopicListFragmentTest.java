package com.rallerel.player.info.pop;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.player.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The topic list of a fan group (no cid or vid): scrolling to its end asks for the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class VodTopicListFragmentTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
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
    public void loadMoreAsksForTheSecondPage() throws Exception {
        FragmentActivity host = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        VodTopicListFragment topics = new VodTopicListFragment();
        Bundle args = new Bundle();
        args.putString(VodTopicListFragment.PARAMS_FANTUANID, "5001");
        topics.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topics).commitNow();
        await(() -> topics.mTopicBeanList.size() == 1);

        MGRecyclerView list = topics.getView().findViewById(R.id.topic_list);
        ReflectionHelpers.<MGRecyclerView.LoadMoreListener>getField(list, "mLoadMoreListener").onLoadMore();
        await(() -> pages().size() == 2);

        assertEquals(2, pages().size());
        assertTrue(pages().toString(), pages().get(1).contains("page=2"));
    }

    private List<String> pages() {
        return server.requests().stream().filter(r -> r.path.equals("/topic/list"))
                .map(r -> r.query).collect(Collectors.toList());
    }
}
