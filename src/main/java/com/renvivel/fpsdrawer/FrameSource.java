package com.renvivel.fpsdrawer;

/**
 * The owner of a frame-synced ad view, told when the view has gone.
 */
public interface FrameSource {

    void onDestroyView();
}
