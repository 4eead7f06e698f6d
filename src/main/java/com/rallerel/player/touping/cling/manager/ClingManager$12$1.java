/*
 * Reports a failed SetAVTransportURI to the caller's ControlCallback once no further attempt is
 * scheduled, wrapping Cling's failure message in a ClingResponse.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.util.Utils;

class ClingManager$12$1 implements Runnable {
    final ClingManager$12 this$1;
    final String val$defaultMsg;

    ClingManager$12$1(ClingManager$12 this$1, String defaultMsg) {
        this.this$1 = this$1;
        this.val$defaultMsg = defaultMsg;
    }

    @Override
    public void run() {
        // Nothing is reported when no callback was given.
        if (Utils.isNotNull(this.this$1.val$callback)) {
            this.this$1.val$callback.fail(new ClingResponse(this.val$defaultMsg));
        }
    }
}
