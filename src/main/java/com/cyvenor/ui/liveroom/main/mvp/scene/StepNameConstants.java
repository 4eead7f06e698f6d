package com.cyvenor.ui.liveroom.main.mvp.scene;

/**
 * Steps of playing a live room, as its reports name them.
 */
final class StepNameConstants {

    static final String REQ_LIVE_SOURCE = "req_live_source";

    private StepNameConstants() {
    }
}
