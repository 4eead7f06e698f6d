/*
 * Describes one gift: an id, a price and a credit price as longs, a photo, a name, a heat value,
 * an animation type, a gift type and a send-show flag.
 */
package com.cyvenor.ui.liveroom.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * @desc 礼物列表实体类
 */
public class LiveGiftEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = -682657498245075287L;

    public long gid;
    public long price;
    public long credit_price;

    public String photo;//礼物头像
    public String name;//礼物名字
    public String hots;//热度值

    public int animType;//礼物动画类型
    public int type;//礼物类型
    public int isSendShow;
}
