/*
 * Gives every item the same offset flags, with only index 3 set whatever its position. Context,
 * space and color go straight to MangoGamesItemDecoration.
 */
package com.ixvonor.gamecenter.ui.components.recycler;

import android.content.Context;

/**
 * <p/>
 * 上下
 *
 */

public class VerticalListItemDecoration extends MangoGamesItemDecoration {

    /**
     * Takes space as a float, whereas the grid variant takes an int.
     */
    public VerticalListItemDecoration(Context context, float space, int color) {
        super(context, space, color);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int position) {
        boolean[] sides = new boolean[4];
        sides[0] = false;
        sides[1] = false;
        sides[2] = false;
        sides[3] = true;
        return sides;
    }
}
