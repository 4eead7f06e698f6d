package com.cyvenor.downloader.p2p;

/**
 * The state of one P2P task as the engine reports it; -1 where it has reported nothing.
 */
public class ImgoTaskInfo {
    public long fileSize = -1;
    public long downloadSize = -1;
    public int speed = -1;
}
