package com.cyvenor.ui.liveroom.main.mvp.scene;

/**
 * Hosts of the live room's requests, for its reports.
 */
final class UrlConstants {

    private UrlConstants() {
    }

    /** The stream request (SceneLiveRoomData.requestLiveSource). */
    static String getLiveSourceHDSTUrl() {
        return "https://live-api.example/v1/live/source";
    }
}
