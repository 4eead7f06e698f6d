/*
 * Listens for the result of an identifier lookup through MiitHelper. A successful id is ignored,
 * and an error is only logged with its type code and message.
 */
package com.cyvenor.ui;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MiitHelper;

class ImgoApplication$14 implements MiitHelper.OnIdentifierListener {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$14(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onIdentifierSuccess(String id) {
    }

    @Override
    public void onIdentifierError(int type, String errorMsg) {
        LogUtil.d("OAIDTest", "OAID Error:" + type + ",msg:" + errorMsg);
    }
}
