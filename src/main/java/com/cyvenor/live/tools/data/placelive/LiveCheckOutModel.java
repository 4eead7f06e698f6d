/*
 * Holds the prompt and link texts for purchase, playback and preview, read as the tips object of
 * LiveSourceModel. Field names keep the underscored JSON keys, which is why the accessors carry
 * underscores too. Renaming a field or accessor would stop the value from being bound by name. Any
 * key the response lacks leaves its field null.
 */
package com.cyvenor.live.tools.data.placelive;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;

public class LiveCheckOutModel implements IProguard, Serializable {

    private static final long serialVersionUID = 4220861905695378035L;
    private String buy_link;//跳转比赛介绍链接
    private String buy_title;//购买提示文案
    private String play_button;//播放按钮文案
    private String play_tips;//播放提示；
    private String play_tips2;//播放提示2
    private String preview_tips;//预览提示
    private String vip_promotion;

    public String getBuy_link() {
        return buy_link;
    }

    public void setBuy_link(String buy_link) {
        this.buy_link = buy_link;
    }

    public String getBuy_title() {
        return buy_title;
    }

    public void setBuy_title(String buy_title) {
        this.buy_title = buy_title;
    }

    public String getPlay_button() {
        return play_button;
    }

    public void setPlay_button(String play_button) {
        this.play_button = play_button;
    }

    public String getPlay_tips() {
        return play_tips;
    }

    public void setPlay_tips(String play_tips) {
        this.play_tips = play_tips;
    }

    public String getPlay_tips2() {
        return play_tips2;
    }

    public void setPlay_tips2(String play_tips2) {
        this.play_tips2 = play_tips2;
    }

    public String getPreview_tips() {
        return preview_tips;
    }

    public void setPreview_tips(String preview_tips) {
        this.preview_tips = preview_tips;
    }

    public String getVip_promotion() {
        return vip_promotion;
    }

    public void setVip_promotion(String vip_promotion) {
        this.vip_promotion = vip_promotion;
    }

    @Override
    public String toString() {
        return " buy_link:" +buy_link+ " buy_title:" +buy_title+ " play_button:" +play_button
                + " play_tips:" +play_tips+ " play_tips2:" +play_tips2+ " preview_tips:" +preview_tips;
    }
}
