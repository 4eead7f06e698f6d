/*
 * Checks whether the device looks rooted and whether the app's signing certificate SHA-1 matches
 * an expected fingerprint. Each failed check posts a long toast through the owning application's
 * mHandler. The root toast is delayed 500 ms and the signature toast 1000 ms, so when both checks
 * fail the root message is scheduled first.
 */
package com.cyvenor.ui;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.rootbeer.RootBeer;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.signature.SignatureChecker;

class ImgoApplication$12 implements Runnable {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$12(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (new RootBeer(BaseApplication.getContext()).isRooted()) {
            this.this$0.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastLong(R.string.app_toast_root_check);
                }
            }, 500);
        }
        // The checker is built with the expected fingerprint. Its obtained SHA-1 and its success
        // flag are logged whatever the outcome, before the failure case is handled.
        SignatureChecker checker = new SignatureChecker(BaseApplication.getContext(), "F0:E8:9F:28:A4:A0:A8:5A:FB:90:49:6F:EE:13:40:0B:8A:B4:0B:B8");
        String obtainedSha1 = checker.getObtainedSha1();
        boolean signatureSuccess = checker.isSignatureSuccess();
        LogUtil.i("ImgoApplication", "BuildConfig.SIGNATURE_SHA1=F0:E8:9F:28:A4:A0:A8:5A:FB:90:49:6F:EE:13:40:0B:8A:B4:0B:B8,obtainedSha1=" + obtainedSha1 + ",signatureSuccess=" + signatureSuccess);
        if (!signatureSuccess) {
            this.this$0.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastLong(R.string.app_toast_signature_check);
                }
            }, 1000);
        }
    }
}
