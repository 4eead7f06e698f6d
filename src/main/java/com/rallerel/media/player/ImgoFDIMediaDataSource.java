/*
 * Loads the declared length of an asset file descriptor fully into memory, then serves
 * random-access reads from that byte array. The descriptor is closed once loading ends, whether or
 * not the loading succeeds.
 */
package com.rallerel.media.player;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class ImgoFDIMediaDataSource implements IMediaDataSource {

    public static ImgoFDIMediaDataSource fromAssetFd(AssetFileDescriptor afd) throws IOException {
        try {
            InputStream is = afd.createInputStream();
            int size = (int) afd.getDeclaredLength();
            byte data[] = new byte[size];
            int offset = 0, read;
            do {
                read = is.read(data, offset, size - offset);
                offset += read;
            } while (read >= 0 && offset < size);

            return new ImgoFDIMediaDataSource(data);
        } finally {
            afd.close();
        }
    }

    private byte[] mData;

    public ImgoFDIMediaDataSource(byte[] data) {
        mData = data;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int j = 0;
        // A position at or past the end yields 0 bytes. Otherwise size is clamped to the bytes
        // that remain: with 100 bytes, position 90 and size 20, size drops to 10, so 10 bytes are
        // copied and 10 is returned.
        if (position < mData.length) {
            if (position + size > mData.length) {
                size -= (int) (position + size - mData.length);
            }
            System.arraycopy(mData, (int) position, buffer, offset, size);
            j = size;
        }
        return j;
    }

    @Override
    public long getSize() throws IOException {
        return mData.length;
    }

    @Override
    public void close() throws IOException {

    }
}
