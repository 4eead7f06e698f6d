/*
 * List decoration for star items that chooses which of the four sides get offsets: every item gets
 * one at index 3, and the first item also at index 1.
 */
package com.ixvonor.gamecenter.ui.star;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.recycler.VerticalListItemDecoration;

public class StarItemDecoration extends VerticalListItemDecoration {
    public StarItemDecoration(Context context, float paddingInDp, int colorRes) {
        super(context, paddingInDp, colorRes);
    }

    @Override
    public boolean[] getItemSidesIsHaveOffsets(int position) {
        return position == 0 ? new boolean[]{false, true, false, true} : new boolean[]{false, false, false, true};
    }
}
