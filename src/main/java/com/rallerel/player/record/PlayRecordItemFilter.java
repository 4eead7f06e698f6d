/*
 * A FILTER-type item holding one mutable switch flag, false until setSwitchOn is called.
 */
package com.rallerel.player.record;

public final class PlayRecordItemFilter extends PlayRecordItem {

    private boolean mSwitchOn;

    public PlayRecordItemFilter() {
        super(Type.FILTER);
    }

    public boolean isSwitchOn() {
        return mSwitchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        mSwitchOn = switchOn;
    }
}
