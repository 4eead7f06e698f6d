package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.ZSPlugin;

/**
 * Five minutes after the success page opened, clears the ZSPlugin.isMonthly flag that the page set
 * (assumed: nothing in this version reads the flag).
 */
class MonthlyDelayRunnable implements Runnable {

    MonthlyDelayRunnable(OPenMonthlySuccessActivity activity) {
    }

    @Override
    public void run() {
        ZSPlugin.isMonthly = false;
    }
}
