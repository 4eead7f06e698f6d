package com.rallerel.imgo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.Favorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Favourites as the screens keep them through CacheManager: saving a video again keeps one entry,
 * the list is newest first, and a removed video is no longer a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void favouritesAreKeptOncePerVideoNewestFirst() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        CacheManager cache = CacheManager.getManager(RuntimeEnvironment.getApplication());
        cache.deleteAllFavorites();

        cache.cacheFavorite(new Favorite(null, "a.png", "first", 1000L, 7));
        cache.cacheFavorite(new Favorite(null, "b.png", "second", 2000L, 8));
        cache.cacheFavorite(new Favorite(null, "a.png", "first again", 3000L, 7));

        List<Favorite> list = cache.getCachedFavoriteList();
        assertEquals(2, list.size());
        assertEquals(7, list.get(0).videoId);
        assertEquals("first again", list.get(0).title);
        assertTrue(cache.isFavoriteExist(8));

        cache.deleteFavorite(list.get(1));
        assertFalse(cache.isFavoriteExist(8));
        assertEquals(1, cache.getCachedFavoriteList().size());
    }
}
