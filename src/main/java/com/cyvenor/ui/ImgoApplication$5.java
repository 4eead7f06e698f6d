/*
 * Receives exception messages from the Bonree SDK and only logs them as errors under the
 * "ImgoApplication" tag. They are not rethrown or reported anywhere else.
 */
package com.cyvenor.ui;

import com.bonree.agent.android.Bonree;
import com.rallerel.imgo.util.LogUtil;

class ImgoApplication$5 implements Bonree.ExceptionCallback {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$5(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    public void ExceptionHandler(String exceptionMsg) {
        LogUtil.e("ImgoApplication", "Bonree SDK exception = " + exceptionMsg);
    }
}
