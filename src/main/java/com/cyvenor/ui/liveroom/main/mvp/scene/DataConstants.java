package com.cyvenor.ui.liveroom.main.mvp.scene;

/**
 * Message codes and definitions of the live room's stream request (SceneLiveRoomData).
 */
final class DataConstants {

    private DataConstants() {
    }

    /**
     * What the stream answers are handed to the presenter as. SceneLiveRoomPresenter handles the
     * live source under 1: a stream of any definition, or, on failure, a source without one.
     */
    static final class MessageWhats {
        static final int DATA_LOADED_LIVE_SOURCE = 1;
        static final int DATA_LOADED_LIVE_SOURCEHD = 1;
        static final int DATA_LOADED_LIVE_SOURCEAUDIO = 1;
        static final int DATA_ERROR_LIVE_SOURCE = 1;
    }

    /**
     * Definitions as the stream request sends them ("1" when none is asked for); the remux ones
     * name the 2k/4k/8k streams whose plain names the answer's def fields fall back to.
     */
    static final class DefinitionType {
        static final String RECOMMENDED = "0";
        static final String SD = "1";
        static final String HIGH = "2";
        static final String SUPER = "3";
        static final String ULTRA = "4";
        static final String SUPERHIGH = "5";
        static final String SUPERHIGHREMUX = "6";
        static final String SUPER4K = "7";
        static final String SUPER4KRemux = "8";
        static final String SUPER8K = "9";
        static final String SUPER8KREMUX = "10";
    }
}
