/*
 * Serializable holder for a single gift bag code string; the no-argument getGifBagCode reads it
 * and its one-argument overload writes it.
 */
package com.talvibex.reconfiguration.activity.details.bean;

import java.io.Serializable;

public class GiftCodeBean implements Serializable {

    private static final long serialVersionUID = 1028363269317731018L;
    private String giftBagCode;

    public String getGifBagCode() {
        return this.giftBagCode;
    }

    public void getGifBagCode(String giftBagCode) {
        this.giftBagCode = giftBagCode;
    }
}
