package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * One way to pay ("mgalipay", "mgweixinpay") with the plans it sells.
 */
public class ChargeType implements Serializable {
    private String type;
    private ChargePlan[] plan;

    public String getType() {
        return type;
    }

    public ChargePlan[] getPlan() {
        return plan;
    }

    public void setPlan(ChargePlan[] plan) {
        this.plan = plan;
    }
}
