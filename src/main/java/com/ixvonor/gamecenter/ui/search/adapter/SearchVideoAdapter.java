package com.ixvonor.gamecenter.ui.search.adapter;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.adapter.MixedGamesIndexAdapter;

/**
 * The videos of a search result (SearchResultAllFragment, SearchResultVideoFragment and the
 * search entrance's recommendations), in the game centre's mixed feed rows.
 */
public class SearchVideoAdapter extends MixedGamesIndexAdapter {

    public SearchVideoAdapter(Context context) {
        super(context);
    }
}
