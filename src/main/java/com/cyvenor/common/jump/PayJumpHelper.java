package com.cyvenor.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.rallerel.imgo.h5.callback.param.JsParameterIap;

/**
 * Hands an H5 order to a bank app's own pay page. The order's payUrl opens in whatever app takes
 * it; the result comes back to the page as for the other pay channels, so nothing is paid here.
 */
public final class PayJumpHelper {

    private PayJumpHelper() {
    }

    /** Opens the order's payUrl (China Merchants Bank app pay); does nothing without one. */
    public static void startCmbPay(Activity activity, JsParameterIap payParam) {
        if (activity == null || payParam == null || TextUtils.isEmpty(payParam.payUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payParam.payUrl));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
