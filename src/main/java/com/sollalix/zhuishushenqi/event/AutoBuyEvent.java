package com.sollalix.zhuishushenqi.event;

/**
 * Posted when automatic buying of the next chapters is switched on or off.
 */
public class AutoBuyEvent {

    private final boolean autoBuy;

    public AutoBuyEvent(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }
}
