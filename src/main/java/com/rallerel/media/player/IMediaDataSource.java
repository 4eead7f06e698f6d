package com.rallerel.media.player;

import java.io.IOException;

/**
 * Pull source for media bytes: the consumer reads by absolute position and asks for the total
 * size, where -1 means the size is unknown.
 */
public interface IMediaDataSource {
    /**
     * Called to request data from the given position.
     *
     * @param position
     *            the position in the data source to read from
     * @param buffer
     *            the buffer to read bytes into
     * @return the number of bytes written to the array
     */
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    /**
     * Called to get the size of the data source.
     *
     * @return the size of data source in bytes, or -1 if the size is
     *         unknown.
     */
    public long getSize() throws IOException;

    /**
     * Called to indicate that the consumer of this data source is done
     * with it.
     */
    public void close() throws IOException;
}
