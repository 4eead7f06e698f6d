package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * The live player's bottom bar layer; taps on it go to the play view.
 */
public class BottomLayout extends BaseLayout {

    public BottomLayout(@NonNull Context context, @NonNull View.OnClickListener listener) {
        super(context);
        getView().setOnClickListener(listener);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.live_layout_player_bottom;
    }
}
