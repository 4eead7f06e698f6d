package com.talvibex.reconfiguration.entity.coupons;

import java.io.Serializable;

/**
 * A game (channel) a coupon can be used in; the channel id "0" stands for every game.
 */
public class CouponChannelsEntity implements Serializable {
    private String channelId;

    public String getChannelId() {
        return channelId;
    }
}
