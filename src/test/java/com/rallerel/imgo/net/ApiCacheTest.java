package com.rallerel.imgo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvenor.ui.channel.selected.SelectedFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.util.ACache;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The response cache: the home feed shows its last answer when the server cannot be reached;
 * answers kept by ApiCache outlive a new start of the cache, go when the cache's version
 * changes, and an entry with a lifetime is gone once it is over.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCacheTest {

    @After
    public void forgetTheServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
    }

    @Test
    public void theHomeFeedShowsItsLastAnswerWithoutTheServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        int modules = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0).getAdapter().getItemCount();
        server.stop();

        // the main screen opened again, with no server behind the setting
        assertEquals(modules, SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0).getAdapter().getItemCount());
    }

    @Test
    public void answersSurviveARestartAndGoWithANewVersion() {
        Context context = RuntimeEnvironment.getApplication();
        ApiCache cache = ApiCache.getInstance();
        cache.initialize(context, "apitest");
        cache.put("/channel/index?id=1", "{\"code\":200}");
        ArrayList<String> list = new ArrayList<>();
        list.add("a");
        cache.put("list", list);

        cache.initialize(context, "apitest");
        assertEquals("{\"code\":200}", cache.getAsString("/channel/index?id=1"));
        assertEquals(list, cache.getAsObject("list"));
        assertTrue(cache.remove("list"));
        assertNull(cache.getAsObject("list"));

        // an older build's cache (another version) is wiped at start
        ACache.get(context, "apitest").put("key_api_cache_version", "0.9");
        cache.initialize(context, "apitest");
        assertNull(cache.getAsString("/channel/index?id=1"));
    }

    @Test
    public void entryWithALifetimeExpires() throws Exception {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication(), "lifetime");
        cache.put("sort_type_1", "hot", 1);
        assertEquals("hot", cache.getAsString("sort_type_1"));
        Thread.sleep(1100);
        assertNull(cache.getAsString("sort_type_1"));
    }
}
