package com.rallerel.media.player.datasource.p2p;

import com.rallerel.media.player.libnative.IMGTVMediaDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a source straight from the CDN by byte ranges (the p2p path without peers), and keeps
 * the last fetch for the error reports.
 */
public class MGTVP2pDirectMediaDataSource implements IMGTVMediaDataSource {

    /** The player error when a read from the CDN timed out. */
    public static final int ERROR_TIMEOUT = 300101;

    private final String mUrl;
    private long mSize = -2;
    private CdnM3u8Entity mLastM3u8Entity;

    public MGTVP2pDirectMediaDataSource(String url) {
        mUrl = url;
    }

    public static boolean isP2pDirectTimeoutError(int errCode, int extCode) {
        return errCode == ERROR_TIMEOUT;
    }

    public CdnM3u8Entity getLastM3u8Entity() {
        return mLastM3u8Entity;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (size <= 0) {
            return 0;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        InputStream in = null;
        try {
            conn.setRequestProperty("Range", "bytes=" + position + "-" + (position + size - 1));
            CdnM3u8Entity entity = new CdnM3u8Entity();
            entity.url = mUrl;
            entity.contentLength = conn.getContentLengthLong();
            in = conn.getInputStream();
            int total = 0;
            int n;
            while (total < size && (n = in.read(buffer, offset + total, size - total)) > 0) {
                total += n;
            }
            entity.httpBodySize = total;
            entity.isSizeError = entity.contentLength >= 0 && entity.contentLength != total;
            mLastM3u8Entity = entity;
            return total == 0 ? -1 : total;
        } finally {
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }

    @Override
    public long getSize() throws IOException {
        if (mSize == -2) {
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setRequestMethod("HEAD");
            mSize = conn.getContentLengthLong();
            conn.disconnect();
        }
        return mSize;
    }

    @Override
    public void close() {
    }
}
