package com.rallerel.player.touping.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Casting to a TV asks DLNAConfig for the link of the definition being watched, from the cast
 * sources that the play source gave (SourceCallback): that definition's link, else the highest.
 */
@RunWith(RobolectricTestRunner.class)
public class DLNAConfigTest {

    private static PlayerSourceRouterEntity source(int definition) {
        PlayerSourceRouterEntity entity = new PlayerSourceRouterEntity();
        entity.definition = definition;
        entity.url = "http://cast.example/link?def=" + definition;
        return entity;
    }

    @Test
    public void castLinkOfTheWatchedDefinitionElseTheHighest() {
        DLNAConfig config = DLNAConfig.getInstance();
        config.setShadowSources(Collections.<PlayerSourceRouterEntity>emptyList());
        assertNull("no cast sources, no link", config.getRouterInfo(2));

        config.setShadowSources(Arrays.asList(source(1), source(3), source(2)));
        assertEquals(2, config.getRouterInfo(2).definition);
        assertEquals("a definition not served falls back to the highest", 3, config.getRouterInfo(4).definition);
        assertEquals("no definition asked: the highest", 3, config.getRouterInfo(null).definition);
    }
}
