package com.cyvenor.ui.audioroom.main.mvp.scene;

/**
 * Message codes that AudioSceneLiveRoomData sends to AudioSceneLiveRoomPresenter (its
 * onHandleMessage cases).
 */
final class AudioLiveEvent {
    /** the live source answer: a LiveSourceEntity, or no source when the request failed */
    static final int e_codeLiveSource = 1;

    private AudioLiveEvent() {
    }
}
