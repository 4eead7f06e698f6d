// Stand-in for the China Construction Bank (CCB) payment SDK, a closed vendor SDK that no
// registry serves. No payment can be made: a pay request does nothing and the order stays unpaid.
package com.ccb.ccbnetpay;

import android.app.Activity;

public class FpsObject {
    private final Activity activity;

    public FpsObject(Activity activity) {
        this.activity = activity;
    }

    public void pay(String params) {
    }
}
