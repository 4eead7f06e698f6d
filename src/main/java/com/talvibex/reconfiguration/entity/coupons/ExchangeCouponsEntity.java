/*
 * Declares no fields beyond serialVersionUID, so everything it carries comes from JsonEntity.
 */
package com.talvibex.reconfiguration.entity.coupons;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * 兑换芒果券的结果
 */
public class ExchangeCouponsEntity extends JsonEntity {
    private static final long serialVersionUID = 519048038943719335L;

}
