package com.ixvonor.gamecenter.ui.personal;

import android.content.Context;
import android.support.annotation.ColorInt;

import com.ixvonor.gamecenter.ui.components.recycler.MangoGamesItemDecoration;

/**
 * The user's games in one row, side by side: a gap to the right of each game.
 */
public class MineGameItemDecoration extends MangoGamesItemDecoration {

    public MineGameItemDecoration(Context context, float spaceDp, @ColorInt int color) {
        super(context, spaceDp, color);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int position) {
        return new boolean[]{false, false, true, false};
    }
}
