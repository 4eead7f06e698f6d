/*
 * Mutable JSON-mapped value holder with public primitive fields that start at zero; it declares
 * only a no-argument constructor.
 */
package com.cyvenor.ui.me;

import com.cyvenor.json.JsonInterface;

/**
 * @descr 用于历史记录同步的实体
 */
public final class MeHistorySyncEntity implements JsonInterface {

    public long updateTime; //更新时间
    public int cid;
    public int vid; // 视频id
    public int pid; // 父id，播放列表id
    public int watchTime;
    public int sid;
    public int isEnd;

    public MeHistorySyncEntity() {
    }
}
