package com.cyvenor.live.gift;

/**
 * 描述 接收礼物时礼物展示的回调
 *
 */

public interface GiftViewCallback {
    /**
     * 启动动画
     *
     * @param photo     拉取的门神图片
     * @param faceUrl   拉取的主播头像
     * @param gift_id   礼物ID
     * @param gift_num  赠送个数
     * @param nic_name  赠送人昵称
     * @param sendTime  赠送礼物时间
     */
    void startAnim(String photo, String faceUrl, int gift_id, int gift_num, String nic_name, long sendTime);
}
