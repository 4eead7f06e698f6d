package com.sollalix.zhuishushenqi.model;

/**
 * The monthly-pass plan that the user picked last (kept on ZSPlugin while the purchase runs).
 */
public class MonthChargePlan {
}
