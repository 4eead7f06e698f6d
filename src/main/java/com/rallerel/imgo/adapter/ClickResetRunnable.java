/*
 * Posted 500 ms after a handled tap, it clears the holder's click lock so the next tap is handled
 * again.
 */
package com.rallerel.imgo.adapter;

/**
 * 点击事件重复锁定的定时Runnable
 */
class ClickResetRunnable implements Runnable {
    final BaseVideoViewHolder holder;
    
    ClickResetRunnable(BaseVideoViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void run() {
        this.holder.clickLocked = false;
    }
}
