/*
 * Plain record of one watch-history item, combining category, playlist and video ids, name and
 * image, play type, duration and watch progress; instances are JSON-mapped and Java-serializable.
 */
package com.cyvenor.ui.history.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class HistoryInfo implements JsonInterface, Serializable {

    /**
     * Fixed so that stored serialized instances still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    public static final int FROM_PC = 1;
    public static final int FROM_APP = 2;
    public static final int FROM_PAD = 3;
    public static final int FROM_OTT = 4;

    public static final int PLAYTYPE_SINGLE_VIDEO= 1;
    public static final int PLAYTYPE_PLAYLIST= 2;
    public static final int PLAYTYPE_COMPILATIONS= 3;
    public int cid; // 分类id
    public String typeName; // 分类名称
    public int pid; // 父id，播放列表id
    public int vid; // 视频id
    public int playId;
    public int type; // 类型
    public String vName; //视频名称
    public String vImage; //视频图片
    public int pType;// 1 单点视频，2 普通播放列表，3限免合辑
    public int duration;// 时长
    public int sid;
    public int from;
    public int watchTime;
    public int recordTime;
    public int nextVid;
    public int isNewData;

    public String time;
    public String online;
    /**
     * Boxed, so it can be null when unset, unlike the primitive fields, which start at 0.
     */
    public Long updateTime;
}
