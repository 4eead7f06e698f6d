// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask), a closed vendor SDK that no
// registry serves: no payment is made; every order answers "6001" (the user left the payment), so it
// stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Alipay's answer for the signed order text: "resultStatus={CODE};memo={...};result={...}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={payment not made};result={}";
    }
}
