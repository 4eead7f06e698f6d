/*
 * Subclass of MangoGamesItemDecoration that passes context, space and color straight to the base
 * class and chooses the four offset flags by each position's parity.
 */
package com.ixvonor.gamecenter.ui.components.recycler;

import android.content.Context;
import android.support.annotation.ColorInt;

/**
 * <p/>
 * Grid ItemDecoration
 *
 */
public class GridLayoutItemDecoration extends MangoGamesItemDecoration {

    public GridLayoutItemDecoration(Context context, int space, @ColorInt int color) {
        super(context, space, color);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int position) {
        boolean[] sides = new boolean[4];
        sides[0] = false;
        sides[1] = false;
        sides[2] = false;
        sides[3] = true;
        // Position 5 gives 1, so index 0 is set as well as index 3. Even positions keep only index
        // 3. A negative odd position gives -1 in Java and falls through to default.
        switch (position % 2) {
            case 0:
                break;
            case 1:
                sides[0] = true;
                break;
            default:
                break;
        }
        return sides;
    }
}
