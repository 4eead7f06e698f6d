/*
 * Control callback that copies a successful response's intValue1 into its DLNAManager through
 * setCurrentDLANState; responses that Utils.isNull rejects are ignored, and failures are dropped
 * because fail does nothing.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.listener.ControlCallback;
import com.rallerel.player.touping.util.Utils;

class StateCallback implements ControlCallback {
    final DLNAManager dlnaManager;

    StateCallback(DLNAManager manager) {
        this.dlnaManager = manager;
    }

    /**
     * On Execute Return Success
     */
    @Override
    public void success(ClingResponse response) {
        if (!Utils.isNull(response)) dlnaManager.setCurrentDLANState(response.intValue1);
    }

    @Override
    public void fail(ClingResponse response) {
    }
}
