/*
 * Holds the info for one live: ids, times, titles, share data, type fields, pay and notice text,
 * images and its camera. The getters each read a single image url from images and return null when
 * images is null.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * 直播信息实体
 */

public class LiveInfoEntity extends JsonEntity {

    private static final long serialVersionUID = 166288220988527177L;

    public String activityId;
    public String beginTime;
    public String endTime;
    public String summary;
    public String subTitle;
    public String sharePic;
    public String activityName;
    // 直播类型
    public String avType;
    public String activityType;
    public String tips;
    public String shareTitle;
    public String part_id;
    //    直播实际开播时间
    public String streamBeginTime;
    public String servertime;
    //分辨率支付图标
    public String payIcon;
    //直播前付费信息展示
    public String chargeInfo;
    //直播前公告信息
    public String bulletinText;
    public LiveImageEntity images;
    public CameraInfoEntity camera;
    //微站的背景图
    public String msite_bitmap;

    /**
     * Returns img3. getBgImage returns img8 and getInfoImage returns img9, each behind the same
     * null guard.
     */
    public String getLiveImage() {
        return images != null ? images.img3 : null;
    }

    /**
     * 获取直播放大页面封面图
     */
    public String getBgImage() {
        return images != null ? images.img8 : null;
    }

    public String getInfoImage() {
        return images != null ? images.img9 : null;
    }
}
