package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The layer under the live player's other layers, holding their place while none is up.
 */
public class LivePlaceholderLayout extends BaseLayout {

    public LivePlaceholderLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.live_layout_player_placeholder;
    }
}
