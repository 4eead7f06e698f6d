package com.ixvonor.gamecenter.ui.star.adapter;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.adapter.MixedGamesIndexAdapter;

/**
 * A star's games and videos on the star's page (StarIntroActivity), in the game centre's mixed
 * feed rows.
 */
public class StarIntroGamesAdapter extends MixedGamesIndexAdapter {

    public StarIntroGamesAdapter(Context context) {
        super(context);
    }
}
