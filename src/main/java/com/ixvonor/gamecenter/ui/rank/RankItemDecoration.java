/*
 * Supplies per-child side flags to the vertical list decoration, so the first child gets offsets
 * at flags 1 and 3 and every other child only at flag 3.
 */
package com.ixvonor.gamecenter.ui.rank;

import android.content.Context;

import com.ixvonor.gamecenter.ui.components.recycler.VerticalListItemDecoration;

/**
 * 榜单条目间距
 */
public class RankItemDecoration extends VerticalListItemDecoration {
    
    public RankItemDecoration(Context context, float defaultOffsetInDp, int offsetTypes) {
        super(context, defaultOffsetInDp, offsetTypes);
    }
    
    @Override
    public boolean[] getItemSidesIsHaveOffsets(int childPosition) {
        // Only position 0 also gets flag 1, so the offset it adds appears once, before the list.
        if (childPosition == 0) {
            return new boolean[]{false, true, false, true};
        } else {
            return new boolean[]{false, false, false, true};
        }
    }
}
