package com.cyvenor.ui.audioroom.barrage;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.ui.liveroom.barrage.LiveBarrageInputLayout;

/**
 * The audio room's chat input bar: the live room's (LiveBarrageInputLayout) under the name the
 * audio room's layouts use.
 */
public class AudioLiveBarrageInputLayout extends LiveBarrageInputLayout {

    public AudioLiveBarrageInputLayout(Context context) {
        super(context);
    }

    public AudioLiveBarrageInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioLiveBarrageInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
