/*
 * Spacing decoration for the star intro games list that only forwards context, span count and
 * spacing to MixGameItemDecoration.
 */
package com.ixvonor.gamecenter.ui.star;

import android.content.Context;

import com.ixvonor.gamecenter.ui.channel.MixGameItemDecoration;

/**
 * Description: 明星官宣列表间隔
 */
public class StarIntroGamesItemDecoration extends MixGameItemDecoration {

    public StarIntroGamesItemDecoration(Context context, int spanCount, int spacing) {
        super(context, spanCount, spacing);
    }
}
