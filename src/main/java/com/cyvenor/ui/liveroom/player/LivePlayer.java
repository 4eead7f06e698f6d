/*
 * Player view for the live room: the size-based constructor puts the base player into live mode
 * with a live start index of -3, while the two attribute-based constructors only pass through to
 * the base class.
 */
package com.cyvenor.ui.liveroom.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.rallerel.player.widget.ImgoPlayer;

public class LivePlayer extends ImgoPlayer {

    public LivePlayer(@NonNull Context context, int width, int height) {
        super(context, width, height);
        setLiveStartIndex(-3);
        setLiveMode(true);
    }

    /**
     * The inflation constructors never call setLiveMode or setLiveStartIndex, so a LivePlayer
     * created from layout attributes keeps the base player's defaults.
     */
    public LivePlayer(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayer(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
