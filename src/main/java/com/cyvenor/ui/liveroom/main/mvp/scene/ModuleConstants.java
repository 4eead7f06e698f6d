package com.cyvenor.ui.liveroom.main.mvp.scene;

/**
 * Log tags and report codes of the live room's stream request (SceneLiveRoomData).
 */
final class ModuleConstants {

    private ModuleConstants() {
    }

    static final class Tag {
        /** The live room's log tag, as its other requests log with. */
        static final String LIVE_ROOM = "170";
    }

    static final class LivePlayWith {
        static final int CODE_LIVE_SOURCE_NULL = 1;
        static final int CODE_LIVE_SOURCE_TOKEN_INVALIDATED = 2;
        /** The answer's failure code that asks the room to switch to its free-data source. */
        static final int LIVE_ROOM_SOURCE_FGPCD = 3;
        /** Added to a stream url to tell that the live room played it. */
        static final String LIVE_ROOM_SOURCE_CODE = "liveroom";
    }

    static final class LivePlayWithAction {
        static final String ERROR_LIVE_SOURCE_NULL = "live source null";
        static final String ERROR_LIVE_SOURCE_TOKEN_INVALIDATED = "live source token invalidated";
    }

    static final class LivePlayWithStepName {
        static final String NAV_LIVE_ROOM = "nav_live_room";
    }

    static final class PlayerEventConstant {
        static final String HDST_MODULE_NAME = "hdst";
        static final String LIVEROOM_MODULE_NAME = "liveroom";
        static final String VV_SH_4002 = "4002";
    }

    static final class LiveReporterConstants {
        static final String MODULE_NAME = "live";
    }
}
