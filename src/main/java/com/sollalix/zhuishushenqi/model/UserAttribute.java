package com.sollalix.zhuishushenqi.model;

/**
 * What the pay server knows of the user: whether they ever bought, ever charged, and registered.
 */
public class UserAttribute {
    private boolean isPurchase;
    private boolean isCharge;
    private boolean isRegister;

    public boolean isPurchase() {
        return isPurchase;
    }

    public void setPurchase(boolean purchase) {
        this.isPurchase = purchase;
    }

    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean charge) {
        this.isCharge = charge;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        this.isRegister = register;
    }
}
