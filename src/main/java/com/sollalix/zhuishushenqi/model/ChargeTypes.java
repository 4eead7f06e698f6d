package com.sollalix.zhuishushenqi.model;

/**
 * The book server's answer listing the ways to buy reading credit.
 */
public class ChargeTypes {
    private boolean ok;
    private ChargeType[] types;

    public boolean isOk() {
        return ok;
    }

    public ChargeType[] getTypes() {
        return types;
    }
}
