/*
 * Delivers a renderer's volume reading to the caller's ControlCallback as a success ClingResponse
 * carrying currentVolume, posted through the manager's handler once GetVolume returns.
 */
package com.rallerel.player.touping.cling.manager;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.util.Utils;

class ClingManager$10$1 implements Runnable {
    final ClingManager$10 this$1;
    final int val$currentVolume;

    ClingManager$10$1(ClingManager$10 this$1, int currentVolume) {
        this.this$1 = this$1;
        this.val$currentVolume = currentVolume;
    }

    @Override
    public void run() {
        // With a null callback the reading is dropped after being logged.
        if (Utils.isNotNull(this.this$1.val$callback)) {
            this.this$1.val$callback.success(new ClingResponse(this.val$currentVolume));
        }
    }
}
