/*
 * Holds the playback reply for a live: preview text, the list of sources, preview flag and range,
 * experiment group, timing, default and forced quality, ids, chat data and VIP level.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

/**
 * 直播试看的实体类
 */

public class LiveSourceEntity extends JsonEntity {

    private static final long serialVersionUID = 9111459627305361820L;
    //直播试看的code:实验code 2040352
    //实验组：exp_1_1
    //控制组：exp_1_0
    public static final String LOOK_UP_CODE = "2040352";
    //直播试看实验组是B。需要限制总体试看
    public static final String LOOK_UP_B = "exp_1_1";
    //直播试看实验组是A。A试看不受限制
    public static final String LOOK_UP_A = "exp_1_0";


    public LiveCheckOutEntity tips;
    public List<LiveItemSourceEntity> sources;
    public int preview;             //1 可以试看    0不可试看
    public int preview_range;
    public String exp_v;            ////实验组：exp_1_1  控制组：exp_1_0

    public int isp2p;
    public String beginTime;
    public String endTime;
    public String activityName;
    public String summary;
    public String subTitle;
    public String type;
    public String servertime;      //服务器时间
    public String streamBeginTime; //查询直播片源返回实际开播时间
    public String default_quality; //默认清晰度
    /**
     * Both quality fields are strings, and default_quality_force carries a bitrate, so parse it
     * before any numeric use.
     */
    public String default_quality_force; //代表强制播放的清晰度，值代表码率
    public String activityId;
    public String cameraId;
    public String cameraName;
    public String chatFlag;
    public String chatKey;
    public int activityType;
    public int vip;  // 0普通， 2VIP专享

}
