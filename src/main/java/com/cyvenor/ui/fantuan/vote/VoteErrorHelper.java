package com.cyvenor.ui.fantuan.vote;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.fantuan.FantuanToast;

/**
 * Tells the user why a vote failed: the server's message, else the caller's fallback text, else the
 * network error text. code is the failed request's code, as the caller has it.
 */
final class VoteErrorHelper {

    private VoteErrorHelper() {
    }

    static void showError(Context context, String errMsg, int code, String fallback) {
        String message = errMsg;
        if (TextUtils.isEmpty(message)) {
            message = fallback;
        }
        if (TextUtils.isEmpty(message) && context != null) {
            message = context.getString(R.string.net_error);
        }
        if (!TextUtils.isEmpty(message)) {
            FantuanToast.showToastShort(message);
        }
    }
}
