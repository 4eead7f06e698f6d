package com.rallerel.media.player.datasource.p2p;

/** One fetch of a playlist from the CDN: the size that the server announced and what came. */
public class CdnM3u8Entity {
    public String url;
    public long contentLength = -1;
    public long httpBodySize;
    /** The body was shorter or longer than the announced length. */
    public boolean isSizeError;
}
