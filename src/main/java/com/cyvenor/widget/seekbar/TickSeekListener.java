package com.cyvenor.widget.seekbar;

/**
 * Hears a {@link TickSeekBar}: every move, and the start and end of a drag.
 */
public interface TickSeekListener {

    void onSeeking(SeekEvent seekEvent);

    void onStartTrackingTouch(TickSeekBar seekBar);

    void onStopTrackingTouch(TickSeekBar seekBar);
}
