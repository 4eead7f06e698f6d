package com.rallerel.player.newplayer.barrage.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * A barrage response without its data section, e.g. an error reply, is copied like any other.
 */
public class MgtvDanmakusEntityTest {

    @Test
    public void aResponseWithoutDataIsCopied() {
        MgtvDanmakusEntity entity = new MgtvDanmakusEntity();
        entity.status = 1;

        MgtvDanmakusEntity copy = (MgtvDanmakusEntity) entity.clone();

        assertEquals(1, copy.status);
        assertNull(copy.data);
    }
}
