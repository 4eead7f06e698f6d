/*
 * Holds one camera entry as parsed from a response. It keeps its time window, image, titles, ids,
 * chat key and flag, room id and pay icon, all as plain strings with no parsing.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * @desc cameras的实体类，cameras里面纪录了锚点的相关信息
 */
public class CameraInfoEntity extends JsonEntity {
    private static final long serialVersionUID = -4101984072707979680L;

    public String beginTime;
    public String endTime;
    public String cameraImage;
    public String subTitle;
    public String cameraId;
    public String cameraName;
    public String activityId;
    public String chatKey;
    public String chatFlag;
    // 直播间ID
    public String roomid;
    // 直播在放大页面显示的支付类图标
    public String payIcon;
}
