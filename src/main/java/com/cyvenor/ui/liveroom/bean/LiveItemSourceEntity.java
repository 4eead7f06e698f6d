/*
 * Describes one selectable stream source used for quality switching: name, ids, url, pay flag,
 * definition, format, tips, a corner label style and a forced video format.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * @desc 清晰度切换使用的实体类
 */
public class LiveItemSourceEntity extends JsonEntity {
    private static final long serialVersionUID = 7537099753147127700L;

    public static final String VIDEO_FROMAT_H264 = "H264";
    public static final String VIDEO_FROMAT_H265 = "H265";

    public String name;
    public String sid;
    public String url;
    public String isothercdn;
    public String needPay;
    public String definition;
    public String format;
    public String tips;
    public String npuk;
    public CornerLabelStyle cornerLabelStyle ;
    public String videoFormat; //音视频的需要进行强制切换， (H264, H265) 如果没有，则代表是可以切换的。

    //数字直播角标
    public static class CornerLabelStyle extends JsonEntity {
        public String color;
        public String font;
    }
}
