/*
 * Holds the text shown before a live starts or when it cannot be played: two play tips, a preview
 * tip, a buy title and link, a play button label and a VIP promotion.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

public class LiveCheckOutEntity extends JsonEntity{

    private static final long serialVersionUID = -5774071930229509706L;

    /**
     * play_tips : 直播马上开播啦
     * play_tips2 : 敬请期待
     * preview_tips :
     * buy_title : 超值回放套餐
     * play_button : 预约
     * buy_link :
     */
    public String play_tips;
    public String play_tips2;
    public String preview_tips;
    public String buy_title;
    public String play_button;
    public String buy_link;
    public String vip_promotion;
}
