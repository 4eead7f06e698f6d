/*
 * Hands a failed volume query's message to the caller's ControlCallback as a ClingResponse, run
 * from the manager's handler after GetVolume reports failure.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.util.Utils;

class ClingManager$10$2 implements Runnable {
    final ClingManager$10 this$1;
    final String val$defaultMsg;

    ClingManager$10$2(ClingManager$10 this$1, String defaultMsg) {
        this.this$1 = this$1;
        this.val$defaultMsg = defaultMsg;
    }

    @Override
    public void run() {
        // A null callback means the failure is only logged.
        if (Utils.isNotNull(this.this$1.val$callback)) {
            this.this$1.val$callback.fail(new ClingResponse(this.val$defaultMsg));
        }
    }
}
