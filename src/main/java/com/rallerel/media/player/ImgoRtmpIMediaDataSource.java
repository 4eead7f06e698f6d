/*
 * Adapts an RTMP client to the data-source interface as a sequential stream. Reads ignore the
 * requested position and take the next bytes from the client, and the size is reported as unknown.
 */
package com.rallerel.media.player;

import java.io.IOException;

public class ImgoRtmpIMediaDataSource implements IMediaDataSource {

    private String mUrl;
    private final ImgoRtmpClient rtmpClient = new ImgoRtmpClient();

    public String getRtmpDataSourceUrl() {
        return mUrl;
    }

    public void setRtmpDataSourceUrl(String url) {
        this.mUrl = url;

    }

    public int open(String url) {
        return this.rtmpClient.open(url);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        return this.rtmpClient.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        // always unknown
        this.open(mUrl);
        return -1;
    }

    @Override
    public void close() {
        this.rtmpClient.close();
    }
}
