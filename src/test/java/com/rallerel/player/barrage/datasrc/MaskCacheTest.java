package com.rallerel.player.barrage.datasrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallerel.player.barrage.entity.MaskListEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bullet comments' masks (the shapes of the people they pass behind): the mask list of a
 * video is checked against its length, then the player's position picks the nearest mask and
 * playback walks on from it, segment after segment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaskCacheTest {

    /** 25 masks a second (one each 40 ms): 1500 masks are 60 s, two segments of 750. */
    private static List<MaskListEntity.Mask> masks(int count) {
        List<MaskListEntity.Mask> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MaskListEntity.Mask mask = new MaskListEntity.Mask();
            mask.ptsTime = i * 0.04f;
            mask.image = "mask" + i;
            list.add(mask);
        }
        return list;
    }

    @Test
    public void positionPicksTheNearestMaskAndPlaybackWalksOn() {
        // 60 s need 2 segments of 30 s, but 2300 masks fill 4 of 750: they don't belong together.
        assertFalse(MaskCache.verify(60f, 2300));

        assertTrue(MaskCache.verify(60f, 1500));
        MaskCache cache = MaskCache.createCache(masks(1500));
        assertTrue(cache.checkVideoPts(10f));
        assertFalse(cache.checkVideoPts(60f));

        // 10.01 s lies between masks 250 (10.00 s) and 251 (10.04 s) and is nearer the first.
        assertEquals("mask250", cache.sync(10.01f).image);
        assertTrue(cache.isSynced());
        assertEquals("mask251", cache.next(10.05f).image);

        // The end of the first segment moves on to the first mask of the second one.
        assertEquals("mask749", cache.sync(29.97f).image);
        assertEquals("mask750", cache.next(30f).image);

        assertEquals("mask1499", cache.sync(59.97f).image);
        assertFalse(cache.hasNext());
        assertNull(cache.next(60f));
        MaskCache.clearCache(cache);
    }
}
