package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.util.AccountUtil;

/**
 * After a charge started, loads the balance again so that the pay button follows it.
 */
class ChargeRunnable implements Runnable {
    private final NewBatchUIActivity activity;

    ChargeRunnable(NewBatchUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && AccountUtil.getToken() != null) {
            activity.new BalanceTask(activity).start(new String[] { AccountUtil.getToken() });
        }
    }
}
