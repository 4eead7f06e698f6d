package com.rallerel.imgo.redpacket.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.net.ApiCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The red-packet rain's record: a rain once shown is not offered again while it lasts, others
 * are, and saving drops the expired ones and keeps the rest in the response cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RedCacheManangerTest {

    @Test
    public void aShownRainIsNotOfferedAgainAndExpiredOnesGoOnSave() {
        ApiCache.getInstance().initialize(RuntimeEnvironment.getApplication(), "redtest");
        RedCacheMananger cache = RedCacheMananger.getInstance();

        cache.addAct(7, 60);
        assertTrue(cache.available(7, true));
        cache.setActShow(true);
        assertFalse(cache.available(7, true));
        assertTrue(cache.available(8, true));

        cache.addAct(9, -1);
        cache.save();
        assertFalse(cache.toString(), cache.toString().contains("id:9,"));
        assertTrue(cache.toString().contains("id:7,"));
        assertNotNull(ApiCache.getInstance().getAsObject("RedCacheMananger"));
    }
}
