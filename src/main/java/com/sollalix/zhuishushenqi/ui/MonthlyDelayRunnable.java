package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.ZSPlugin;

/**
 * Five minutes after the monthly pass was bought, the plug-in stops taking the user for monthly on
 * the page's word alone: from then on the account's balance (user_account_monthly) says so.
 */
class MonthlyDelayRunnable implements Runnable {

    MonthlyDelayRunnable(OPenMonthlySuccessActivity activity) {
    }

    @Override
    public void run() {
        ZSPlugin.isMonthly = false;
    }
}
