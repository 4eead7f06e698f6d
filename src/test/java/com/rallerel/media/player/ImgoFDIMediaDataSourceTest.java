package com.rallerel.media.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The player reads an in-memory file in chunks; each chunk comes from the position asked for.
 */
public class ImgoFDIMediaDataSourceTest {

    @Test
    public void aLaterChunkIsReadFromItsPosition() throws Exception {
        ImgoFDIMediaDataSource source = new ImgoFDIMediaDataSource(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        byte[] buffer = new byte[4];

        assertEquals(4, source.readAt(4, buffer, 0, 4));
        assertArrayEquals(new byte[] {4, 5, 6, 7}, buffer);
    }
}
