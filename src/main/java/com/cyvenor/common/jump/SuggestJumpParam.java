package com.cyvenor.common.jump;

import android.content.Intent;

/**
 * Where a suggested item (such as a second-level page of the channel) jumps to.
 */
public class SuggestJumpParam {

    public String videoId;
    public String clipId;
    public String plid;
    public String fpa;
    /** An intent to start as it is, instead of the video. */
    public Intent intent;
}
