/*
 * Distinct int codes 0 through 6, one per buffering kind named by each constant, for tagging
 * buffer events.
 */
package com.rallerel.common.global;

public class VideoPlayerConstants {
    public static final int EXTRA_FIRST_LOAD_BUFFER = 0;
    public static final int EXTRA_NORMAL_BUFFER = 1;
    public static final int EXTRA_SEEK_BUFFER = 2;
    public static final int EXTRA_SPEED_BUFFER = 3;
    public static final int EXTRA_SWITCH_BUFFER = 4;
    public static final int EXTRA_ACCSEEK_BUFFER = 5;
    public static final int EXTRA_STEP_BUFFER = 6;
}
