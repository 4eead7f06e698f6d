/*
 * Reports a control request's outcome, each side with a ClingResponse.
 */
package com.rallerel.player.touping.listener;

import com.rallerel.player.touping.entity.ClingResponse;

public interface ControlCallback {
    void success(ClingResponse response);

    void fail(ClingResponse response);
}
