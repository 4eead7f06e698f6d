package com.cyvenor.ui.player.local;

import com.rallerel.imgo.database.dao3.DownloadInfo;

/**
 * One downloaded video in the local player's queue: its id, name, collection, the path it plays
 * from and its download record.
 */
public class LocalVideoItem {
    public int videoId;
    public String videoName;
    public int collectionId;
    public String playUrl;
    public DownloadInfo downloadInfo;
}
