package com.cyvenor.ui.liveroom.player.layout;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A part of the live player's screen that brings its own view (the ad layer): the view to add, and
 * its release when the player lets it go.
 */
public interface LiveLayout {

    @NonNull
    View getView();

    void destory();
}
