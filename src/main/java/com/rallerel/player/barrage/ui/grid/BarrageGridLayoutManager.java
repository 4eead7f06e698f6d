/*
 * Grid layout manager that lays cells out just as GridLayoutManager does but reports that it can
 * scroll neither horizontally nor vertically, so a RecyclerView using it does not move in response
 * to drags or flings.
 */
package com.rallerel.player.barrage.ui.grid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class BarrageGridLayoutManager extends GridLayoutManager {

    public BarrageGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BarrageGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public BarrageGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
