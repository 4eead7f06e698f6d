// Stand-in for the Alipay payment SDK, a closed vendor SDK that no registry serves.
// No payment can be made: every pay request answers "cancelled by the user" (status 6001),
// in the result-string form the SDK gives.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static final String CANCELLED = "resultStatus={6001};memo={user cancelled};result={}";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return CANCELLED;
    }
}
