package com.cyvenor.widget.seekbar;

/**
 * One move of a {@link TickSeekBar}: its progress and the tick that the thumb is at.
 */
public class SeekEvent {

    public TickSeekBar seekBar;
    public int progress;
    /** The index of the tick nearest to the thumb, from 0. */
    public int thumbPosition;
    public boolean fromUser;
}
