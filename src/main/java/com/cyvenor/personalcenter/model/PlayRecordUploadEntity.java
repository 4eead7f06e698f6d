/*
 * Data holder for one watch-history point to upload, with the video, column and album IDs, watched
 * duration, report time and an isEnd value.
 */
package com.cyvenor.personalcenter.model;

import com.cyvenor.json.JsonInterface;

public final class PlayRecordUploadEntity implements JsonInterface {
    private static final long serialVersionUID = -7926667776116711776L;

    /** 观看历史视频	ID */
    public int vid;
    /** 观看历史约定的三级栏目编号 */
    public int cid;
    /** 观看历史视频所属专辑 ID */
    public int pid;
    /** 观看历史上报点时的视频时长 */
    public int watchTime;
    /** 观看历史上报点时的时间 */
    public long updateTime;
    public int isEnd;
}
