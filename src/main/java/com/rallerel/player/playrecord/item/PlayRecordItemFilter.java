/*
 * Filter row of type FILTER whose only state is an on/off switch flag, false until setSwitchOn is
 * called.
 */
package com.rallerel.player.playrecord.item;

/**
 * 播放记录列表里的筛选条目
 */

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
