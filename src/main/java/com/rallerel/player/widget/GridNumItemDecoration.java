/*
 * Insets every RecyclerView item by half the spacing on all four sides, so adjacent items end up
 * one full spacing apart.
 */
package com.rallerel.player.widget;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridNumItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridNumItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Integer division: spacing 9 gives 4 per side, so 8 between neighbours.
        int sh = spacing / 2;
        outRect.set(sh, sh, sh, sh); //left top right bottom
    }
}
