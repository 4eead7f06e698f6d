/*
 * Tells the caller's ControlCallback that Stop succeeded, with an empty ClingResponse, posted
 * through the manager's handler.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.util.Utils;

class ClingManager$5$1 implements Runnable {
    final ClingManager$5 this$1;

    ClingManager$5$1(ClingManager$5 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // Skipped when no callback was given.
        if (Utils.isNotNull(this.this$1.val$callback)) {
            this.this$1.val$callback.success(new ClingResponse());
        }
    }
}
