/*
 * An activity that reads the CCBPARAM string extra from each intent it gets, logs it, posts it as
 * a PayResultEvent, and then finishes at once. The nested PayRunnable holds an SDK string and an
 * activity reference. When that activity is still alive, it starts the CCB FpsObject payment with
 * the SDK string.
 */
package com.rallerel.imgo.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ccb.ccbnetpay.FpsObject;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.cyvenor.event.PayResultEvent;
import com.cyvenor.personalcenter.ShowFeedsClosure;

import java.lang.ref.Reference;

public final class CCBNotifyReceiver extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        finish();
    }

    /**
     * Logging and posting sit in finally, so a PayResultEvent is still sent if reading the extra
     * throws. A null intent or a missing extra gives an event carrying null.
     */
    private void parseIntent(@Nullable Intent intent) {
        String ccbData = null;
        try {
            if (null != intent) {
                ccbData = intent.getStringExtra("CCBPARAM");
            }
        } finally {
            MLog.WFPAY.log(TAG, "CCB_PARAM : [" + ccbData + "]");
            EventBusManager.notifyCommonEvent(new PayResultEvent(ccbData));
        }
    }

    public static final class PayRunnable extends ShowFeedsClosure<Activity> {

        @Nullable
        private String mPayH5;
        @Nullable
        private String mPaySDK;

        public PayRunnable(Activity activity, String payH5, String paySDK) {
            super(activity);
            mPayH5 = payH5;
            mPaySDK = paySDK;
        }

        @Override
        public void run(@Nullable Reference<Activity> activityReference) {
            if (null != activityReference) {
                String sdk = mPaySDK;
                MLog.WFPAY.log(TAG, "SDK_INPUT : " + (TextUtils.isEmpty(sdk) ? "[NULL]" : sdk));
                if (!TextUtils.isEmpty(sdk)) {
                    Activity activity = activityReference.get();
                    if (activity != null && !activity.isFinishing()) {
                        new FpsObject(activity).pay(sdk);
                    }
                }
            }
        }

        @Override
        protected void onDestroy() {
            mPayH5 = null;
            mPaySDK = null;
            super.onDestroy();
        }
    }

    private static final boolean LOG_ON = false;
    private static final String TAG = "CCBNotifyReceiver";

    public static final String CCB_PKGNAME = "com.chinamworld.main";
}
