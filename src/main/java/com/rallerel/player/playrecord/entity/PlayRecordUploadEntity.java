/*
 * Public-field record serialisable through JsonInterface, holding cid, vid and pid, the watch
 * time, an end flag that defaults to 0 and the last play time.
 */
package com.rallerel.player.playrecord.entity;

import com.cyvenor.json.JsonInterface;

public final class PlayRecordUploadEntity implements JsonInterface {

    public int cid;
    public int vid;
    public int pid;
    public int watchTime; // 播放时长
    public int isEnd = 0; // 是否看完
    public long updateTime; // 最后播放时间
}
