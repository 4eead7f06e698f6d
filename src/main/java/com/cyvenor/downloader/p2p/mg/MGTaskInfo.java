package com.cyvenor.downloader.p2p.mg;

/**
 * The state of one task of the HLS download engine, as the engine reports it: bytes, the
 * segments (ts) of the playlist, speeds in bytes per second, the trial seconds left and the CDN
 * address in use. Numbers the engine has not reported are -1.
 */
public class MGTaskInfo {
    public long fileSize = -1;
    public long downloadSize = -1;
    public int totalTsNum = -1;
    public int playableTsNum = -1;
    public int httpSpeed = -1;
    public int vipSpeed = -1;
    public int trialTime = -1;
    public int checkMD5Success;
    public String cdnIP = "";
}
