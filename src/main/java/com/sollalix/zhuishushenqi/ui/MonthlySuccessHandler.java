package com.sollalix.zhuishushenqi.ui;

import android.os.Handler;
import android.os.Looper;

/** The monthly-pass success page's handler on the main thread; it runs the page's delayed work. */
class MonthlySuccessHandler extends Handler {

    MonthlySuccessHandler(OPenMonthlySuccessActivity activity) {
        super(Looper.getMainLooper());
    }
}
